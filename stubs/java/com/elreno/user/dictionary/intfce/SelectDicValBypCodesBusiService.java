// Stand-in for the user centre's dictionary service (see impl/SelectDicValBypCodesBusiServiceImpl).
package com.elreno.user.dictionary.intfce;

import com.elreno.user.dictionary.intfce.bo.SelectDicValBypCodesReqBO;
import com.elreno.user.dictionary.intfce.bo.SelectDicValBypCodesRspBO;

public interface SelectDicValBypCodesBusiService {

    SelectDicValBypCodesRspBO selectDicValBypCodes(SelectDicValBypCodesReqBO reqBO);
}
