// Stand-in for the user centre's request of the user lookup.
package com.elreno.user.userInfo.busi.bo;

import lombok.Data;

@Data
public class SelectUserInfoByUserIdReqBO {

    private Long userId;
}
