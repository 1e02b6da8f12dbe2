// Stand-in for the user centre's entries of one dictionary.
package com.elreno.user.dictionary.intfce.bo;

import java.util.List;

import com.elreno.manage.dic.dict.po.DicDictionary;

import lombok.Data;

@Data
public class DicValAndpCodeBO {

    private List<DicDictionary> dicDictionaries;
}
