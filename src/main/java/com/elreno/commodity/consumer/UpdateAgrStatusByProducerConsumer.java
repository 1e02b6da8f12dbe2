/*
 * Handles a user-change message by switching off supplier agreements for which that user is the
 * producer, unless the user is still active and still holds the configured role. When the message
 * has no supplier id, the user's company id from the user info service is used instead. The
 * agreements are then found by supplier id and producer id. If any exist, the user's status is
 * checked, and for an active user so is the role named by the "user_roleid" property. The update
 * service is called only if one of those checks fails. Every collaborator comes from a setter and
 * must be set before execute runs.
 */
package com.elreno.commodity.consumer;

import com.elreno.commodity.busi.UpdateAgrStatusByProducerService;
import com.elreno.commodity.busi.bo.UpdateAgrStatusByProducerReqBo;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.po.SupplierAgreement;
import com.elreno.common.bo.UserChangeConsumerReqBO;
import com.elreno.common.mq.ManageUserTopicConstant;
import com.elreno.user.userInfo.busi.CheckoutUserAuthorityService;
import com.elreno.user.userInfo.busi.CheckoutUserStatusService;
import com.elreno.user.userInfo.busi.SelectUserInfoByUserIdBusiService;
import com.elreno.user.userInfo.busi.bo.CheckoutUserAuthorityReqBO;
import com.elreno.user.userInfo.busi.bo.CheckoutUserAuthorityRspBO;
import com.elreno.user.userInfo.busi.bo.CheckoutUserStatusReqBO;
import com.elreno.user.userInfo.busi.bo.CheckoutUserStatusRspBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdRspBO;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.bo.MqSubScribeSingleBO;
import com.quanovio.plugin.mq.interfce.MqCunsumer;

import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据失效编制人更新协议配置状态消费者
 */
public class UpdateAgrStatusByProducerConsumer implements MqCunsumer{

    private static final Logger logger = LoggerFactory.getLogger(UpdateAgrStatusByProducerConsumer.class);

    /**
     * Read once when the instance is built, so changing the logger level later does not affect
     * this flag.
     */
    private final boolean isDebugEnabled=logger.isDebugEnabled();

    private UpdateAgrStatusByProducerService updateAgrStatusByProducerService;

    private SupplierAgreementMapper supplierAgreementMapper;

    /**
     * Must hold a "user_roleid" entry that parses as a long. A missing or non-numeric value makes
     * Long.parseLong throw, and execute wraps that as a BusinessException.
     */
    private Properties prop;

    private SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService;

    private CheckoutUserStatusService checkoutUserStatusService;

    private CheckoutUserAuthorityService checkoutUserAuthorityService;

    public void setCheckoutUserStatusService(CheckoutUserStatusService checkoutUserStatusService) {
        this.checkoutUserStatusService = checkoutUserStatusService;
    }

    public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
        this.supplierAgreementMapper = supplierAgreementMapper;
    }

    public void setUpdateAgrStatusByProducerService(UpdateAgrStatusByProducerService updateAgrStatusByProducerService) {
        this.updateAgrStatusByProducerService = updateAgrStatusByProducerService;
    }

    public void setProp(Properties prop) {
        this.prop = prop;
    }

    public void setSelectUserInfoByUserIdBusiService(SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService) {
        this.selectUserInfoByUserIdBusiService = selectUserInfoByUserIdBusiService;
    }

    public void setCheckoutUserAuthorityService(CheckoutUserAuthorityService checkoutUserAuthorityService) {
        this.checkoutUserAuthorityService = checkoutUserAuthorityService;
    }

    @Override
    public MqSubScribeSingleBO subscribe() {
        MqSubScribeSingleBO mqSubScribeSingleBO = new MqSubScribeSingleBO();
        mqSubScribeSingleBO.setConsumerId("USER_CHANGE_COMMDOTIY_CID");
        mqSubScribeSingleBO.setTag(ManageUserTopicConstant.USER_CHANGE_COMMDOTIY_TAG);
        mqSubScribeSingleBO.setTopic("USER_CHANGE_COMMDOTIY_TOPIC");
        return mqSubScribeSingleBO;
    }

    public void execute(String tag, Object msg) {
        // The cast runs before the try block, so a message of another type throws
        // ClassCastException without being wrapped in BusinessException.
        UserChangeConsumerReqBO userChangeConsumerReqBO = (UserChangeConsumerReqBO)msg;
        if (isDebugEnabled) {
            logger.info("根据失效编制人更新协议配置状态消费者组合服务入参:" +userChangeConsumerReqBO.toString());
        }
        try{
            // A null message or a missing user id ends processing silently, with no query and no
            // update.
            if(null != userChangeConsumerReqBO && userChangeConsumerReqBO.getUserId() != null) {
                Long supplierId = userChangeConsumerReqBO.getSupplierId();
                // Falls back to the user's compId as the supplier id, for example when the message
                // names only the user.
                if(null == supplierId){
                    SelectUserInfoByUserIdReqBO selectUserInfoReqBO = new SelectUserInfoByUserIdReqBO();
                    selectUserInfoReqBO.setUserId(userChangeConsumerReqBO.getUserId());
                    SelectUserInfoByUserIdRspBO selectUserInfoByUserIdBusi = selectUserInfoByUserIdBusi(selectUserInfoReqBO);
                    supplierId = selectUserInfoByUserIdBusi.getCompId();
                }
                // The user id serves as the producer id in the agreement lookup.
                List<SupplierAgreement> supplierAgreementList = supplierAgreementMapper.qryAgrByProducerIdAndSupplierId(supplierId,userChangeConsumerReqBO.getUserId());
                // A null or empty result means the user produces no agreements for this supplier,
                // so nothing is checked or updated.
                if(supplierAgreementList != null && supplierAgreementList.size() > 0) {
                    UpdateAgrStatusByProducerReqBo updateAgrStatusByProducerReqBo = new UpdateAgrStatusByProducerReqBo();
                    // The update request carries only the producer id, so the service works on
                    // that producer's agreements and not on the list just fetched.
                    updateAgrStatusByProducerReqBo.setProducerId(userChangeConsumerReqBO.getUserId());

                    //查询用户状态
                    CheckoutUserStatusReqBO checkoutUserStatusReqBO = new CheckoutUserStatusReqBO();
                    checkoutUserStatusReqBO.setUserId(userChangeConsumerReqBO.getUserId());
                    CheckoutUserStatusRspBO checkoutUserStatus = checkoutUserStatusService.checkoutUserStatus(checkoutUserStatusReqBO);
                    // A true status leads to the role check, and only a missing role triggers the
                    // update. A false status updates at once, in the else branch.
                    if(checkoutUserStatus.isStatus()){    //查询用户角色
                        CheckoutUserAuthorityReqBO checkoutUserAuthorityReqBO = new CheckoutUserAuthorityReqBO();
                        checkoutUserAuthorityReqBO.setUserId(userChangeConsumerReqBO.getUserId());
                        String userRoleid = prop.getProperty("user_roleid");
                        checkoutUserAuthorityReqBO.setRoleId(Long.parseLong(userRoleid));
                        CheckoutUserAuthorityRspBO checkoutUserAuthority = checkoutUserAuthorityService.checkoutUserAuthority(checkoutUserAuthorityReqBO);
                        // The agreements are updated only when the user does not hold the
                        // configured role.
                        if(!checkoutUserAuthority.isStatus()){
                            updateAgrStatusByProducerService.updateAgrStatusByProducer(updateAgrStatusByProducerReqBo);
                        }
                    }else{
                        updateAgrStatusByProducerService.updateAgrStatusByProducer(updateAgrStatusByProducerReqBo);
                    }
                }
            }

        }catch(Exception e){
            logger.error("根据失效编制人更新协议配置状态消费者组合服务失败", e);
            // Every failure in the try block, including the BusinessException from the user-info
            // helper, is rethrown with code RSP_CODE_BUSI_SERVICE_ERROR and keeps the cause.
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "根据失效编制人更新协议配置状态消费者组合服务失败", e);
        }
    }


    /**
     * Turns any failure of the user-info call into a BusinessException with code
     * RSP_CODE_CALL_THIRD_SERVICE. The original exception goes into the log text by string
     * concatenation and is not chained as the cause.
     */
    private SelectUserInfoByUserIdRspBO selectUserInfoByUserIdBusi(SelectUserInfoByUserIdReqBO selectUserInfoReqBO) {
        try {
            return selectUserInfoByUserIdBusiService.selectUserInfoByUserId(selectUserInfoReqBO);
        } catch (Exception e) {
            logger.error("根据userid查询用户信息服务失败" + e);
            throw new BusinessException("RSP_CODE_CALL_THIRD_SERVICE","根据userid查询用户信息服务失败");
        }
    }
}
