// Stand-in for the user centre's answer of the user lookup within a company: the response code, the user's name and company.
package com.elreno.user.userInfo.busi.bo;

import lombok.Data;

@Data
public class SelectUserInfoByUserIdAndCompIdRspBO {

    private String respCode;

    private String name;

    private Long compId;
}
