/*
 * Answers a catalog query by looking up a prepared paged response in a static map, keyed by
 * channel id and upper catalog id joined with an underscore. The map is filled through setMap,
 * which must be called before any query returns data.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.QryOthLevelCommodityCatalogService;
import com.elreno.commodity.busi.bo.catalog.BusiQryCommodityCatalogReqBO;
import com.elreno.commodity.busi.bo.catalog.QryOthLevelCommodityCatalogRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.base.exception.BusinessException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QryOthLevelCommodityCatalogServiceImpl implements QryOthLevelCommodityCatalogService{

    private static final Logger logger = LoggerFactory.getLogger(QryOthLevelCommodityCatalogServiceImpl.class);

    /**
     * Read once per instance, so a later change to the logger level does not affect this instance.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    /**
     * Static, so every instance reads the same map and the last setMap call wins for all of them.
     */
    private static Map<String,RspPageBO<QryOthLevelCommodityCatalogRspBO>> map = new HashMap<>();

    @Override
    public RspPageBO<QryOthLevelCommodityCatalogRspBO> qryOthLevelBusiCommodityCatalog(BusiQryCommodityCatalogReqBO busiQryCommodityCatalogReqBO) {
        if (isDebugEnabled) {
            logger.debug(" 类目查询业务服务入参：" + busiQryCommodityCatalogReqBO.toString());
        }

        RspPageBO<QryOthLevelCommodityCatalogRspBO> rsp = new RspPageBO<>();
        try {

            // For channel 3 and upper catalog 10 the key is "3_10". An absent key makes get return
            // null, which replaces the empty response. A null id throws, and the catch turns that
            // into BusinessException.
            rsp = map.get(busiQryCommodityCatalogReqBO.getChannelId().toString() + "_" + busiQryCommodityCatalogReqBO.getUpperCatalogId().toString());

        } catch (Exception e) {
            logger.error(" 类目查询业务服务出错" + e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", " 类目查询业务服务出错");
        }
        return rsp;
    }

    public Map<String, RspPageBO<QryOthLevelCommodityCatalogRspBO>> getMap() {
        return map;
    }

    public void setMap(Map<String, RspPageBO<QryOthLevelCommodityCatalogRspBO>> map) {
        // Assigns the static field, replacing the map for every instance.
        QryOthLevelCommodityCatalogServiceImpl.map = map;
    }
}
