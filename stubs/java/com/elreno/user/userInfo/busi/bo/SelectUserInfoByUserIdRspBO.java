// Stand-in for the user centre's answer of the user lookup: the response code and the user's fields
// (code: the supplier sort code; compId: the user's company, for a supplier's user the supplier id).
package com.elreno.user.userInfo.busi.bo;

import lombok.Data;

@Data
public class SelectUserInfoByUserIdRspBO {

    private String respCode;

    private String code;

    private Long compId;

    private String title;

    private String extjson;
}
