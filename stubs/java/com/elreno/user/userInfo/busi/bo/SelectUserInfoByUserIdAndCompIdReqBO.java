// Stand-in for the user centre's request of the user's organisation lookup.
package com.elreno.user.userInfo.busi.bo;

import lombok.Data;

@Data
public class SelectUserInfoByUserIdAndCompIdReqBO {

    private Long userId;
}
