/*
 * Builds a platform agreement code of the form [supplierSortCode-]agreementTypeCode
 * purchaseTypeCode-yyyyMM followed by a four-digit sequence. generateAgreementCode loads the
 * COMMODITY_AGREEMENTTYPE and COMMODITY_PURCHASETYPE dictionaries and maps the request's agreement
 * and purchase type titles to their codes. It looks up the user's classification code and takes
 * the next sequence after the month's largest stored number. The method remembers the last number
 * it issued in lastTimeNum, so repeated calls on the same instance in the same month keep counting
 * up even before an agreement with the previous number is saved. Any failure surfaces as a
 * BusinessException.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.GeneratePlaAgreementCodeService;
import com.elreno.commodity.busi.bo.GeneratePlaAgreementCodeReqBO;
import com.elreno.commodity.busi.bo.GeneratePlaAgreementCodeRspBO;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.manage.dic.dict.po.DicDictionary;
import com.elreno.user.dictionary.intfce.SelectDicValBypCodesBusiService;
import com.elreno.user.dictionary.intfce.bo.DicValAndpCodeBO;
import com.elreno.user.dictionary.intfce.bo.SelectDicValBypCodesReqBO;
import com.elreno.user.userInfo.busi.SelectUserInfoByUserIdBusiService;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdRspBO;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.common.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 生成平台协议编号Service Impl
 *
 */

public class GeneratePlaAgreementCodeServiceImpl implements GeneratePlaAgreementCodeService {

    private static final Logger logger = LoggerFactory.getLogger(GeneratePlaAgreementCodeServiceImpl.class);
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SupplierAgreementMapper supplierAgreementMapper;

    private SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService;

    private SelectDicValBypCodesBusiService selectDicValBypCodesBusiService;

    /** 最近生成的年月+顺序号：协议保存前的再次请求在其后顺延 */
    private String lastTimeNum;

    public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
        this.supplierAgreementMapper = supplierAgreementMapper;
    }

    public void setSelectUserInfoByUserIdBusiService(SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService) {
        this.selectUserInfoByUserIdBusiService = selectUserInfoByUserIdBusiService;
    }

    public void setSelectDicValBypCodesBusiService(SelectDicValBypCodesBusiService selectDicValBypCodesBusiService) {
        this.selectDicValBypCodesBusiService = selectDicValBypCodesBusiService;
    }

    /**
     * Synchronized on the instance, so reading the month's maximum and reading and updating
     * lastTimeNum happen as one step, and two callers on this object never receive the same
     * sequence number from it within a month.
     */
    @Override
    public synchronized GeneratePlaAgreementCodeRspBO generateAgreementCode(GeneratePlaAgreementCodeReqBO generatePlaAgreementCodeReqBO) {

        if(isDebugEnabled){
            logger.debug("生成平台协议编号业务服务 ："+generatePlaAgreementCodeReqBO.toString());
        }
        GeneratePlaAgreementCodeRspBO rsp = new GeneratePlaAgreementCodeRspBO();
        try {
            //获取字典值数据
            List<String> pCodes = new ArrayList<>();
            pCodes.add("COMMODITY_AGREEMENTTYPE");
            pCodes.add("COMMODITY_PURCHASETYPE");
            SelectDicValBypCodesReqBO selectDicValBypCodesReqBO = new SelectDicValBypCodesReqBO();
            selectDicValBypCodesReqBO.setpCodes(pCodes);
            // Both dictionaries are read from the first map in the result, keyed by parent code; a
            // missing key or empty result throws and ends in the generic error.
            List<Map<String, DicValAndpCodeBO>> dics = selectDicValBypCodesBusiService.selectDicValBypCodes(selectDicValBypCodesReqBO).getDicValAndpCodeBOs();

            //根据userId获取code 供应商分类码
            SelectUserInfoByUserIdReqBO  selectUserInfoByUserIdReqBO = new  SelectUserInfoByUserIdReqBO();
            selectUserInfoByUserIdReqBO.setUserId(generatePlaAgreementCodeReqBO.getUserId());
            String supplierSortCode = null;
            SelectUserInfoByUserIdRspBO selectUserInfoByUserIdRspBO  =  selectUserInfoByUserIdBusiService.selectUserInfoByUserId(selectUserInfoByUserIdReqBO);
            // A null response or respCode 8888 leaves supplierSortCode null, and the code is then
            // built without the supplier prefix.
            if(null != selectUserInfoByUserIdRspBO  && !"8888".equals(selectUserInfoByUserIdRspBO.getRespCode())){
                supplierSortCode = selectUserInfoByUserIdRspBO.getCode();
            }

            //获取协议类型code
            List<DicDictionary> agreementTypeInfo = dics.get(0).get("COMMODITY_AGREEMENTTYPE").getDicDictionaries();
            String agreementTypeCode = null;
            // Matches on title and the first match wins, so the request supplies titles and gets
            // back the dictionary codes; an entry with a null title throws here.
            for(DicDictionary dicDictionary : agreementTypeInfo){
                if(dicDictionary.getTitle().equals(generatePlaAgreementCodeReqBO.getAgreementType())){
                    agreementTypeCode = dicDictionary.getCode();
                    break;
                }
            }
            //获取业务方式code
            List<DicDictionary> purchaseTypeInfo = dics.get(0).get("COMMODITY_PURCHASETYPE").getDicDictionaries();
            String purchaseTypeCode = null;
            for(DicDictionary dicDictionary : purchaseTypeInfo){
                if(dicDictionary.getTitle().equals(generatePlaAgreementCodeReqBO.getPurchaseType())){
                    purchaseTypeCode = dicDictionary.getCode();
                    break;
                }
            }
            // This BusinessException is also caught below and replaced by the generic one, so
            // callers never see the dictionary message.
            if (null == agreementTypeCode || null == purchaseTypeCode) {
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "协议类型或业务方式在字典中不存在");
            }

            //按年月和当月最大顺序号生成协议编码
            String time = DateUtils.dateToStr(new Date(),"yyyyMM");
            // maxNum is the largest order number stored for the current month, as a numeric string
            // that is parsed as an int below.
            String maxNum = supplierAgreementMapper.selectMaxOrderNum(time );
            // 顺序号初始值
            String num = "0001";
            if (maxNum != null && !"".equals(maxNum)) {
                // For example, maxNum 0012 gives 13, padded to 0013; past 9999 the result grows to
                // five digits.
                num = String.format("%04d", (Integer.parseInt(maxNum) + 1));
            }
            // substring(6) drops the six-character yyyyMM prefix; if this instance already issued
            // 0013 this month while the table still holds 0012, num becomes 0014, and a
            // lastTimeNum from an earlier month is ignored.
            if (null != lastTimeNum && lastTimeNum.startsWith(time) && Integer.parseInt(lastTimeNum.substring(6)) >= Integer.parseInt(num)) {
                num = String.format("%04d", Integer.parseInt(lastTimeNum.substring(6)) + 1);
            }
            // Recorded before the code is assembled, so it always reflects the number just issued.
            lastTimeNum = time + num;
            StringBuilder sb = new StringBuilder();
            if(null != supplierSortCode){
                sb.append(supplierSortCode).append("-");
            }
            sb.append(agreementTypeCode).append(purchaseTypeCode).append("-").append(time).append(num);
            String plaAgreementCode = sb.toString();


            rsp.setIsSuccess(true);
            rsp.setResultMsg("成功");
            rsp.setPlaAgreementCode(plaAgreementCode);
            return rsp;
        }catch (Exception e){
            logger.error("生成平台协议编号业务服务出错" + e);
            // rsp is filled but not returned on this path because the exception follows; the
            // caller gets only the BusinessException.
            rsp.setIsSuccess(false);
            rsp.setResultMsg("失败");
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "生成平台协议编号业务服务出错");
        }
    }
}
