// Stand-in for the user centre's lookup of a user's organisation (see impl/SelectUserInfoByUserIdAndCompIdBusiServiceImpl).
package com.elreno.user.userInfo.busi;

import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdAndCompIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdAndCompIdRspBO;

public interface SelectUserInfoByUserIdAndCompIdBusiService {

    SelectUserInfoByUserIdAndCompIdRspBO selectUserInfoByUserIdAndCompId(SelectUserInfoByUserIdAndCompIdReqBO reqBO);
}
