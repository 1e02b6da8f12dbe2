package com.elreno.commodity.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.elreno.commodity.busi.bo.supply.SkuInfoChangeReqBO;
import com.elreno.commodity.busi.bo.supply.SkuInfoChangeRspBO;
import com.elreno.commodity.busi.vo.supply.SkuPicChangeVO;
import com.elreno.workflow.engine.ProcessInstance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * SKU information change submissions, with the change rows, the log and the approval process they
 * start.
 */
public class SkuInfoChangeServiceTest extends SkuFlowTestSupport {

    @Autowired
    private SkuInfoChangeService skuInfoChangeService;

    @Test
    public void writesTheChangeAndPictureRowsAndStartsTheApproval() {
        insertAgreement();
        // A SKU in status 2 may be changed.
        insertSku(1, 2);
        SkuInfoChangeRspBO rsp = skuInfoChangeService.updateSkuInfoChange(change(1L, "a-001.jpg", "a-002.jpg"));
        assertTrue(rsp.getSuccess());
        assertEquals("提交成功", rsp.getResultMsg());

        Map<String, Object> change = row("SELECT * FROM sku_info_change WHERE sku_id = 1");
        long changeId = num(change, "change_id");
        assertEquals("新名称", change.get("sku_name"));
        assertEquals("供应商甲", change.get("supplier_name"));
        assertEquals(AGREEMENT, num(change, "agreement_id"));
        // 101 is SKU 1 + 100, as written by insertSku.
        assertEquals(101L, num(change, "agreement_sku_id"));
        // The market price of 12.5 is stored scaled by 10000: 12.5 × 10000 = 125000.
        assertEquals(125000L, num(change, "market_price"));
        assertEquals(2, num(change, "sku_status"));
        // Pack parameters are stored as a JSON string, with packParamLong inside it.
        assertEquals("10", JSON.parseObject((String) change.get("pack_param")).getString("packParamLong"));
        List<Map<String, Object>> pictures = rows("SELECT * FROM sku_pic_change WHERE change_id = ? ORDER BY pic_order", changeId);
        assertEquals(2, pictures.size());
        assertEquals("a-001.jpg", pictures.get(0).get("sku_pic_url"));
        assertEquals(1, num(pictures.get(0), "is_primary"));

        Map<String, Object> log = row("SELECT * FROM sku_info_change_log WHERE sku_id = 1");
        assertEquals(changeId, num(log, "change_id"));
        // The submission log is written with approve type 3 and result 2.
        assertEquals(3, num(log, "approve_type"));
        assertEquals(2, num(log, "approve_result"));
        ProcessInstance instance = processEngine.processInstance((String) log.get("proc_instl_id"));
        // The process carries business type "13" and the SKU id as its business id, both as
        // strings.
        assertEquals("13", instance.getBusinessType());
        assertEquals("1", instance.getBusinessId());
        assertTrue(instance.getTasks().get(0).isOpen());
    }

    @Test
    public void refusesSkusInTheWrongStateAndSkusWithAnOpenChange() {
        insertAgreement();
        // Status 0 is refused, while status 5 (SKU 2) is accepted.
        insertSku(1, 0);
        insertSku(2, 5);
        SkuInfoChangeRspBO rsp = skuInfoChangeService.updateSkuInfoChange(change(1L));
        assertFalse(rsp.getSuccess());
        assertEquals("商品状态不符合要求，请稍后处理", rsp.getResultMsg());
        assertTrue(skuInfoChangeService.updateSkuInfoChange(change(2L)).getSuccess());
        // A second submission for SKU 2 is refused while the first is still open, leaving a single
        // change row.
        rsp = skuInfoChangeService.updateSkuInfoChange(change(2L));
        assertFalse(rsp.getSuccess());
        assertEquals("商品正处于审核中，请等待审核结果", rsp.getResultMsg());
        assertEquals(1, count("SELECT COUNT(*) FROM sku_info_change WHERE sku_id = 2"));
    }

    private static SkuInfoChangeReqBO change(Long skuId, String... pictureUrls) {
        List<SkuPicChangeVO> pictures = new ArrayList<>();
        for (int i = 0; i < pictureUrls.length; i++) {
            SkuPicChangeVO picture = new SkuPicChangeVO();
            picture.setSkuPicUrl(pictureUrls[i]);
            // Pictures keep their argument order, and only the first is primary.
            picture.setPicOrder(i);
            picture.setIsPrimary(i == 0 ? 1 : 0);
            pictures.add(picture);
        }
        SkuInfoChangeReqBO req = new SkuInfoChangeReqBO();
        req.setSkuId(skuId);
        req.setSupplierId(SUPPLIER);
        req.setUserId(USER);
        req.setUserName("张三");
        req.setSkuName("新名称");
        req.setMarketPrice(new BigDecimal("12.5"));
        req.setPackParamLong("10");
        req.setSkuPics(pictures);
        return req;
    }
}
