/*
 * Seeds four e_mdm_material rows, three of whose long_desc contain "螺栓", and asks the material
 * code query for pages of two.
 */
package com.quanovio.commodity.busi.impl;

import static org.junit.Assert.assertEquals;

import javax.annotation.Resource;

import org.junit.Test;

import com.elreno.commodity.CommodityTestSupport;
import com.quanovio.commodity.busi.QueryMdmMaterialCodeService;
import com.quanovio.commodity.busi.bo.QueryMdmMaterialCodeReqBO;
import com.quanovio.commodity.busi.bo.QueryMdmMaterialCodeRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

public class QueryMdmMaterialCodeServiceTest extends CommodityTestSupport {

    @Resource private QueryMdmMaterialCodeService queryMdmMaterialCodeService;

    @Test
    public void pagesMaterialsMatchingTheText() {
        String insert = "INSERT INTO e_mdm_material (material_code, long_desc) VALUES (?, ?)";
        jdbc.update(insert, "900001", "六角螺栓 M8");
        jdbc.update(insert, "900002", "六角螺栓 M10");
        jdbc.update(insert, "900003", "六角螺栓 M12");
        jdbc.update(insert, "900004", "六角螺母 M8");

        QueryMdmMaterialCodeReqBO req = new QueryMdmMaterialCodeReqBO();
        // No page number is set, and the answer reports page 1.
        req.setPageSize(2);
        req.setQryText("螺栓");
        RspPageBO<QueryMdmMaterialCodeRspBO> rsp = queryMdmMaterialCodeService.queryMdmMaterialCode(req);

        assertEquals("0000", rsp.getRespCode());
        assertEquals(Integer.valueOf(1), rsp.getPageNo());
        // recordsTotal counts all three matches, while total is the page count: 3 matches at 2 per
        // page need 2 pages.
        assertEquals(3, rsp.getRecordsTotal());
        assertEquals(2, rsp.getTotal());
        assertEquals(2, rsp.getRows().size());
        QueryMdmMaterialCodeRspBO first = rsp.getRows().get(0);
        // Both materialId and text carry the material_code, and longDesc carries the description.
        assertEquals("900001", first.getMaterialId());
        assertEquals("900001", first.getText());
        assertEquals("六角螺栓 M8", first.getLongDesc());
    }
}
