// Stand-in for the user centre's answer of the user's organisation lookup: the response code and the
// organisation (compId) the user belongs to.
package com.elreno.user.userInfo.busi.bo;

import lombok.Data;

@Data
public class SelectUserInfoByUserIdAndCompIdRspBO {

    private String respCode;

    private Long compId;
}
