// Stand-in for the user centre's user lookup within a company (see impl/SelectUserInfoByUserIdAndCompIdBusiServiceImpl).
package com.elreno.user.userInfo.busi;

import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdAndCompIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdAndCompIdRspBO;

public interface SelectUserInfoByUserIdAndCompIdBusiService {

    SelectUserInfoByUserIdAndCompIdRspBO selectUserInfoByUserIdAndCompId(SelectUserInfoByUserIdAndCompIdReqBO reqBO);
}
