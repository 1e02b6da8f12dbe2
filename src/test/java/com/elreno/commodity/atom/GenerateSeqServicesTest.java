/*
 * Checks thirteen id-generator services against the Spring application context. Four successive
 * calls to the same service must give strictly increasing ids, none of them repeated. The services
 * are checked one after another in a single test, so the first one that fails stops the rest from
 * being checked.
 */
package com.elreno.commodity.atom;

import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class GenerateSeqServicesTest {

    @Resource private GenerateBrandSeqService generateBrandSeqService;
    @Resource private GenerateCommodityPicSeqService generateCommodityPicSeqService;
    @Resource private GenerateCommoditySeqService generateCommoditySeqService;
    @Resource private GeneratePASkuSeqService generatePASkuSeqService;
    @Resource private GeneratePropValueListSeqService generatePropValueListSeqService;
    @Resource private GenerateSkuApproveLogSeqService generateSkuApproveLogSeqService;
    @Resource private GenerateSkuInfoChangeSeqService generateSkuInfoChangeSeqService;
    @Resource private GenerateSkuPicSeqService generateSkuPicSeqService;
    @Resource private GenerateSkuSeqService generateSkuSeqService;
    @Resource private GenerateSkuSpecSeqService generateSkuSpecSeqService;
    @Resource private GenerateStationMsgLogSeqService generateStationMsgLogSeqService;
    @Resource private GenerateSupplierShopSeqService generateSupplierShopSeqService;
    @Resource private GeneratesupplierAgrSeqService generatesupplierAgrSeqService;

    /**
     * Ids from different services are never compared with each other; each assertRising call
     * starts a fresh baseline and a fresh set.
     */
    @Test
    public void eachServiceHandsOutDistinctRisingIds() {
        assertRising(() -> generateBrandSeqService.generateBrandSeq().getBrandId());
        assertRising(() -> generateCommodityPicSeqService.generateCommodityPicSeq().getCommodityPicId());
        assertRising(() -> generateCommoditySeqService.generateCommoditySeq().getCommodityId());
        assertRising(() -> generatePASkuSeqService.generatePASkuSeq().getSkuId());
        assertRising(() -> generatePropValueListSeqService.generatePropValueListSeq().getPropValueListId());
        assertRising(() -> generateSkuApproveLogSeqService.generateSkuApproveLogSeq().getApproveId());
        assertRising(() -> generateSkuInfoChangeSeqService.generateSkuInfoChange().getChangeId());
        assertRising(() -> generateSkuPicSeqService.generateSkuPicSeq().getSkuPicId());
        assertRising(() -> generateSkuSeqService.generateSkuSeq().getSkuId());
        assertRising(() -> generateSkuSpecSeqService.generateSkuSpecSeq().getSkuSpecId());
        assertRising(() -> generateStationMsgLogSeqService.generateStationMsgLogSeq().getMsgId());
        assertRising(() -> generateSupplierShopSeqService.generateSupplierShopSeq().getSupplierShopId());
        assertRising(() -> generatesupplierAgrSeqService.generatesupplierAgrSeq().getAgreementId());
    }

    /**
     * Takes four ids: the first is the baseline, then three more, each of which must exceed the
     * one before it and must not already be in seen. For 100, 101, 105, 106 the check passes; for
     * 100, 101, 101 the rise check fails on the third call. The Supplier result is unboxed to
     * long, so a null id throws NullPointerException rather than failing an assertion.
     */
    private static void assertRising(Supplier<Long> next) {
        Set<Long> seen = new HashSet<>();
        long last = next.get();
        seen.add(last);
        for (int i = 0; i < 3; i++) {
            long id = next.get();
            assertTrue("ids rise: " + last + " then " + id, id > last);
            assertTrue(seen.add(id));
            last = id;
        }
    }
}
