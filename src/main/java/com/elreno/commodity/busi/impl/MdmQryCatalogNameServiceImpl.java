/*
 * Looks up a master-data catalog by its code and returns its details, with a cache in front of the
 * database. qryCatalogName derives the catalog level from the code's length and returns a cached
 * result under key CATALOG_ID plus the code when one is present. Otherwise it reads the row for
 * that code and level, marks whether the catalog has children, restores a leading zero lost in the
 * numeric ID, and caches the result. Invalid codes and unknown catalogs come back with respCode
 * 8888 rather than an exception.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.MdmQryCatalogNameService;
import com.elreno.commodity.busi.bo.MdmQryCatalogNameReqBO;
import com.elreno.commodity.busi.bo.MdmQryCatalogNameRspBO;
import com.elreno.commodity.busi.vo.MdmQryCatalogNameRspVO;
import com.elreno.commodity.dao.MdmCatalogMapper;
import com.elreno.commodity.po.MdmCatalogPO;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.cache.CacheClient;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * 品目名称查询业务服务 API实现
 *
 */
public class MdmQryCatalogNameServiceImpl implements MdmQryCatalogNameService {

    private static final Logger logger = LoggerFactory.getLogger(MdmQryCatalogNameServiceImpl.class);
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private MdmCatalogMapper mdmCatalogMapper;
    private CacheClient cacheClient;

    /**
     * Only found catalogs are cached, so a code with no row returns 8888 and queries the database
     * again on every call.
     */
    public MdmQryCatalogNameRspBO qryCatalogName(MdmQryCatalogNameReqBO mdmQryCatalogNameReqBO) {
         if(isDebugEnabled){
             logger.debug("主数据分类名称查询服务入参："+mdmQryCatalogNameReqBO.toString());
         }
        MdmQryCatalogNameRspBO rspBO = new MdmQryCatalogNameRspBO();
        MdmQryCatalogNameRspVO rspVO = new MdmQryCatalogNameRspVO();
        try{
             // A null catalogId fails here and ends in the BusinessException below.
             int catalogLevel = this.initCataLevel(mdmQryCatalogNameReqBO.getCatalogId());
             if(catalogLevel>0){
                 MdmQryCatalogNameRspVO cacheRspVO = null;
                 // 先从缓存中获取
                 if(cacheClient.get("CATALOG_ID" + mdmQryCatalogNameReqBO.getCatalogId()) != null){
                     cacheRspVO = (MdmQryCatalogNameRspVO) cacheClient.get("CATALOG_ID" + mdmQryCatalogNameReqBO.getCatalogId());
                 }
                 if(null == cacheRspVO){
                         // Long.valueOf drops leading zeros, so the code 0101 is looked up as 101
                         // at level 2.
                         MdmCatalogPO mdmCatalogPO = mdmCatalogMapper.selectByCatalogIdAndLevel(Long.valueOf(mdmQryCatalogNameReqBO.getCatalogId()), catalogLevel);
                     // 从数据库中查询出数据存入到缓存中，缓存有效时间为1天
                     if(null != mdmCatalogPO){
                         BeanUtils.copyProperties(mdmCatalogPO,rspVO);
                         rspVO.setCatalogLevel(mdmCatalogPO.getCataloglevel());
                         // 查询下级分类是否为空，为空即为最后一级
                         List<MdmCatalogPO> childCatalogs = mdmCatalogMapper.getCheckByParentCatalogId(mdmCatalogPO.getCatalogId());
                         // No child rows means this catalog is at the last level.
                         if(childCatalogs.isEmpty()){
                             rspVO.setLastLevel(true);
                         }else{
                             rspVO.setLastLevel(false);
                         }
                         rspVO.setCatalogId(cataLogToString(mdmCatalogPO));
                         // The key uses the code exactly as requested, e.g. CATALOG_ID0101, while
                         // the returned catalogId is rebuilt from the number.
                         cacheClient.set("CATALOG_ID"+mdmQryCatalogNameReqBO.getCatalogId(), rspVO, 1000*60*60*24);
                         rspBO.setMdmQryCatalogNameRspVO(rspVO);
                     }else{
                         rspBO.setRespCode("8888");
                         rspBO.setRespDesc("分类编码不存在");
                     }
                 }else{
                     rspBO.setMdmQryCatalogNameRspVO(cacheRspVO);
                 }
             }else{
                 rspBO.setRespCode("8888");
                 rspBO.setRespDesc("分类编码不合法");
             }
             return rspBO;
         }catch (Exception e){
             rspBO.setRespDesc("主数据分类名称查询服务出错");
             rspBO.setRespCode("8888");
             logger.error("主数据分类名称查询服务出错",e);
             // The response fields set above are never returned, because the exception replaces
             // the result.
             throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","主数据分类名称查询服务出错");
         }
    }

    /**
     * 品目编码长度为1、3、5、8位时在前面补0
     */
    private String cataLogToString(MdmCatalogPO mdmCatalogPO){
        // Valid codes have 2, 4, 6 or 9 digits, and one dropped leading zero leaves 1, 3, 5 or 8,
        // so exactly one zero is put back: 101 becomes 0101.
        String result = String.valueOf(mdmCatalogPO.getCatalogId());
        int catalogIdLength = String.valueOf(mdmCatalogPO.getCatalogId()).length();
        if(catalogIdLength == 1 || catalogIdLength == 3 || catalogIdLength == 5 || catalogIdLength == 8){
            result = "0"+result;
        }
         return result;
    }

    /**
     * 根据编码长度判断分类等级，不合法返回-1
     */
    private static int initCataLevel(String catalogId){
        int catalogIdLength = catalogId.length();
        switch (catalogIdLength){
            // Lengths 2, 4, 6 and 9 map to levels 1 to 4; for example 123456 is level 3, while a
            // five-character code returns -1.
            case 2: return 1;
            case 4: return 2;
            case 6: return 3;
            case 9: return 4;
            default: return -1;
        }
    }

    public void setMdmCatalogMapper(MdmCatalogMapper mdmCatalogMapper) {
        this.mdmCatalogMapper = mdmCatalogMapper;
    }

    public void setCacheClient(CacheClient cacheClient) {
        this.cacheClient = cacheClient;
    }
}
