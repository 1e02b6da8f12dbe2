/*
 * Tests the catalog-name lookup and its cache. A code with a leading zero such as "0912" finds
 * catalog row 912, and the answer echoes the code as given, along with the name and level. It also
 * reports whether the catalog is a last level. The tests show that a repeated code is answered
 * from a cache and that invalid or unknown codes give response code 8888 with different
 * descriptions.
 */
package com.elreno.commodity.busi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.annotation.Resource;

import org.junit.Test;

import com.elreno.commodity.CommodityTestSupport;
import com.elreno.commodity.busi.MdmQryCatalogNameService;
import com.elreno.commodity.busi.bo.MdmQryCatalogNameReqBO;
import com.elreno.commodity.busi.bo.MdmQryCatalogNameRspBO;
import com.elreno.commodity.busi.vo.MdmQryCatalogNameRspVO;

public class MdmQryCatalogNameServiceTest extends CommodityTestSupport {

    @Resource private MdmQryCatalogNameService mdmQryCatalogNameService;

    @Test
    public void namesCatalogWithItsLevelAndCachesTheAnswer() {
        String insert = "INSERT INTO mdm_catalog (catalog_id, catalog_name, catalog_level, parent_catalog_id) VALUES (?, ?, ?, ?)";
        jdbc.update(insert, 912, "办公设备", 2, 9);
        jdbc.update(insert, 91201, "打印机", 3, 912);

        // Catalog 912 has the child 91201, so it is not a last level; 91201 has no child row, and
        // the check after this one expects it to be a last level.
        MdmQryCatalogNameRspVO vo = qry("0912").getMdmQryCatalogNameRspVO();
        assertEquals("0912", vo.getCatalogId());
        assertEquals("办公设备", vo.getCatalogName());
        assertEquals(Integer.valueOf(2), vo.getCatalogLevel());
        assertFalse(vo.isLastLevel());
        assertTrue(qry("091201").getMdmQryCatalogNameRspVO().isLastLevel());

        // Once the row is deleted, only a cached answer can still return it. assertSame shows that
        // the very same object comes back for "0912".
        jdbc.update("DELETE FROM mdm_catalog WHERE catalog_id = 912");
        assertSame(vo, qry("0912").getMdmQryCatalogNameRspVO());
    }

    @Test
    public void invalidOrUnknownCodeAnswers8888() {
        // not numeric: a database lookup would have failed on it
        MdmQryCatalogNameRspBO rsp = qry("abc");
        assertEquals("8888", rsp.getRespCode());
        assertEquals("分类编码不合法", rsp.getRespDesc());
        // "99" is numeric and passes validation but has no row, which gives the second 8888
        // description.
        rsp = qry("99");
        assertEquals("8888", rsp.getRespCode());
        assertEquals("分类编码不存在", rsp.getRespDesc());
    }

    private MdmQryCatalogNameRspBO qry(String catalogId) {
        MdmQryCatalogNameReqBO req = new MdmQryCatalogNameReqBO();
        req.setCatalogId(catalogId);
        return mdmQryCatalogNameService.qryCatalogName(req);
    }
}
