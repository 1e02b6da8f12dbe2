// Stand-in for the user centre's answer of the dictionary lookup.
package com.elreno.user.dictionary.intfce.bo;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class SelectDicValBypCodesRspBO {

    private List<Map<String, DicValAndpCodeBO>> dicValAndpCodeBOs;
}
