// Stand-in for the user centre's request of the dictionary lookup: the dictionary codes (pCodes) asked for.
package com.elreno.user.dictionary.intfce.bo;

import java.util.List;

public class SelectDicValBypCodesReqBO {

    private List<String> pCodes;

    public List<String> getpCodes() {
        return pCodes;
    }

    public void setpCodes(List<String> pCodes) {
        this.pCodes = pCodes;
    }
}
