// Stand-in for the user centre's dictionary lookup: answers a list holding one map, keyed by each
// asked pCode that user-centre.json knows, with that dictionary's entries; unknown pCodes are left out.
package com.elreno.user.dictionary.intfce.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.elreno.manage.dic.dict.po.DicDictionary;
import com.elreno.user.UserCentreData;
import com.elreno.user.dictionary.intfce.SelectDicValBypCodesBusiService;
import com.elreno.user.dictionary.intfce.bo.DicValAndpCodeBO;
import com.elreno.user.dictionary.intfce.bo.SelectDicValBypCodesReqBO;
import com.elreno.user.dictionary.intfce.bo.SelectDicValBypCodesRspBO;

public class SelectDicValBypCodesBusiServiceImpl implements SelectDicValBypCodesBusiService {

    @Override
    public SelectDicValBypCodesRspBO selectDicValBypCodes(SelectDicValBypCodesReqBO reqBO) {
        Map<String, DicValAndpCodeBO> byPCode = new HashMap<>();
        for (String pCode : reqBO.getpCodes()) {
            JSONArray entries = UserCentreData.dictionary(pCode);
            if (entries != null) {
                DicValAndpCodeBO dic = new DicValAndpCodeBO();
                dic.setDicDictionaries(entries.toJavaList(DicDictionary.class));
                byPCode.put(pCode, dic);
            }
        }
        List<Map<String, DicValAndpCodeBO>> dics = new ArrayList<>();
        dics.add(byPCode);
        SelectDicValBypCodesRspBO rsp = new SelectDicValBypCodesRspBO();
        rsp.setDicValAndpCodeBOs(dics);
        return rsp;
    }
}
