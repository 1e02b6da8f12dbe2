/*
 * Runs CategoryInitTimerUtil's CategoryTask against seeded guide catalogs, then checks what
 * QryOthLevelCommodityCatalogService answers per channel and upper catalog. Channel 2 gets a tree
 * with 9100 at level 1, children 9120 and 9110, and 9111 under 9110. Channel 3 has only 9300. The
 * assertions show that channel 2 is loaded and channel 3 is not. They also show that only top
 * catalogs answer, that children come back with their own children and upper catalog names, and
 * that children are ordered by view_order.
 */
package com.elreno.commodity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

import com.elreno.commodity.CommodityTestSupport;
import com.elreno.commodity.busi.QryOthLevelCommodityCatalogService;
import com.elreno.commodity.busi.bo.catalog.BusiQryCommodityCatalogReqBO;
import com.elreno.commodity.busi.bo.catalog.QryOthLevelCommodityCatalogRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

public class CategoryInitTimerUtilTest extends CommodityTestSupport {

    @Resource private QryOthLevelCommodityCatalogService qryOthLevelCommodityCatalogService;

    @Test
    public void taskCachesTopCatalogsOfTheChannelsWithTwoLevelsBelow() {
        String insert = "INSERT INTO commodity_guide_catalog (guide_catalog_id, channel_id, catalog_name,"
                + " catalog_level, catalog_status, upper_catalog_id, view_order) VALUES (?, ?, ?, ?, 1, ?, ?)";
        jdbc.update(insert, 9100, 2, "办公用品", 1, 0, 1);
        jdbc.update(insert, 9110, 2, "文具", 2, 9100, 2);
        jdbc.update(insert, 9111, 2, "笔", 3, 9110, 1);
        jdbc.update(insert, 9120, 2, "纸张", 2, 9100, 1);
        jdbc.update(insert, 9300, 3, "工业品", 1, 0, 1);

        CategoryInitTimerUtil timer = new CategoryInitTimerUtil();
        // The timer is built with new rather than taken from Spring, so its mapper is set by
        // reflection from the context before the task runs.
        ReflectionTestUtils.setField(timer, "commodityGuideCatalogMapper", SpringContextUtil.getBean("commodityGuideCatalogMapper"));
        // CategoryTask is an inner class, so it is created on this timer instance and uses the
        // mapper just set.
        timer.new CategoryTask().run();

        RspPageBO<QryOthLevelCommodityCatalogRspBO> rsp = qry(2, 9100L);
        assertEquals("0000", rsp.getRespCode());
        List<QryOthLevelCommodityCatalogRspBO> children = rsp.getRows();
        assertEquals(2, children.size());
        // 纸张 (view_order 1) comes before 文具 (view_order 2) although it was inserted later.
        assertEquals("纸张", children.get(0).getCatalogName());
        // A child without children of its own gives an empty list, not null.
        assertTrue(children.get(0).getRows().isEmpty());
        QryOthLevelCommodityCatalogRspBO stationery = children.get(1);
        assertEquals("办公用品", stationery.getUpperCatalogName());
        assertEquals(1, stationery.getRows().size());
        assertEquals("笔", stationery.getRows().get(0).getCatalogName());
        assertEquals("文具", stationery.getRows().get(0).getUpperCatalogName());
        // 9110 is a level-2 catalog, so using it as the upper id gives null rather than an empty
        // page.
        assertNull("only top catalogs are keys", qry(2, 9110L));
        assertNull("channel 3 is not loaded", qry(3, 9300L));
    }

    @Test
    public void requestWithoutChannelFails() {
        // A request without channelId fails with the business-service error code rather than a
        // parameter-check code.
        assertFails("RSP_CODE_BUSI_SERVICE_ERROR", "类目查询业务服务出错",
                () -> qryOthLevelCommodityCatalogService.qryOthLevelBusiCommodityCatalog(new BusiQryCommodityCatalogReqBO()));
    }

    private RspPageBO<QryOthLevelCommodityCatalogRspBO> qry(Integer channelId, Long upperCatalogId) {
        BusiQryCommodityCatalogReqBO req = new BusiQryCommodityCatalogReqBO();
        req.setChannelId(channelId);
        req.setUpperCatalogId(upperCatalogId);
        return qryOthLevelCommodityCatalogService.qryOthLevelBusiCommodityCatalog(req);
    }
}
