/*
 * Integration tests for the SKU query services. Each test writes agreements, SKUs, prices,
 * catalogs, change records and workflow processes straight into the database through the inherited
 * jdbc template and process engine. It then calls one service with a request built the way callers
 * build it, and checks the answer by joining the fields of interest into one space-separated
 * string. Prices are stored as integers in 1/10000 yuan, and the assertions expect them scaled to
 * four decimals (80000 as 8.0000), except in qrySkuByAgr, which returns the raw integer. The
 * private helpers at the end build the fixtures: sku() and infoChange() tie each SKU to agreement
 * line skuId + 100 under AGREEMENT, and log rows that need a workflow get their process instance
 * from startProcess() first.
 */
package com.elreno.commodity.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elreno.commodity.busi.bo.QryArgSkuBySkuIdRspBO;
import com.elreno.commodity.busi.bo.QryChangeSkuOperationApprovalReqBO;
import com.elreno.commodity.busi.bo.QryChangeSkuOperationApprovalRspBO;
import com.elreno.commodity.busi.bo.QryOffShelvesApproveReqBO;
import com.elreno.commodity.busi.bo.QryOffShelvesApproveRspBO;
import com.elreno.commodity.busi.bo.QryOperateWaitApproveSkuAgrReqBO;
import com.elreno.commodity.busi.bo.QryOperateWaitApproveSkuAgrRspBO;
import com.elreno.commodity.busi.bo.QrySkuByAgrReqBO;
import com.elreno.commodity.busi.bo.QrySkuByAgrRspBO;
import com.elreno.commodity.busi.bo.QrySkuInfoReqBO;
import com.elreno.commodity.busi.bo.QrySkuInfoRspBO;
import com.elreno.commodity.busi.bo.QrySupplierAndVendorInfoReqBO;
import com.elreno.commodity.busi.bo.QrySupplierAndVendorInfoRspBO;
import com.elreno.commodity.busi.bo.salearea.QryArgSkuBySkuIdReqBO;
import com.elreno.commodity.busi.bo.supply.BusiQryOnAndOffShelfSkuAgrReqBO;
import com.elreno.commodity.busi.bo.supply.BusiQryOnAndOffShelfSkuAgrRspBO;
import com.elreno.commodity.busi.bo.supply.QrySkuInfoChangeAgrListReqBO;
import com.elreno.commodity.busi.bo.supply.QrySkuInfoChangeAgrListRspBO;
import com.elreno.commodity.busi.vo.QryArgSkuVO;
import com.elreno.commodity.busi.vo.QrySkuAgrRspVO;
import com.elreno.workflow.bo.BpmStartReqBO;
import com.quanovio.commodity.busi.QryWaitOnShelfAuditSkuService;
import com.quanovio.commodity.busi.bo.QryWaitOnShelfAuditSkuReqBO;
import com.quanovio.commodity.busi.bo.QryWaitOnShelfAuditSkuRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The SKU query services, each called as its callers do, on rows the tests insert. */
public class SkuQueryServicesTest extends SkuFlowTestSupport {

    /**
     * Package dimensions as JSON; the services split it into packParamLong, packParamWide and
     * packParamHigh, so the change-approval and off-shelf rows expect 10, 5 and 2.
     */
    private static final String PACK = "{\"packParamLong\":\"10\",\"packParamWide\":\"5\",\"packParamHigh\":\"2\"}";

    /**
     * Services under test, injected by Spring; every test writes its own rows before calling one
     * of them.
     */
    @Autowired private QryArgSkuBySkuIdService qryArgSkuBySkuIdService;
    @Autowired private QryChangeSkuOperationApprovalService qryChangeSkuOperationApprovalService;
    @Autowired private QryOffShelvesApproveService qryOffShelvesApproveService;
    @Autowired private QryOnAndOffShelfSkuAgrService qryOnAndOffShelfSkuAgrService;
    @Autowired private QryOperateWaitApproveSkuAgrService qryOperateWaitApproveSkuAgrService;
    @Autowired private QrySkuByAgrService qrySkuByAgrService;
    @Autowired private QrySkuInfoChangeAgrListService qrySkuInfoChangeAgrListService;
    @Autowired private QrySkuInfoService qrySkuInfoService;
    @Autowired private QrySupplierAndVendorInfoService qrySupplierAndVendorInfoService;
    @Autowired private QryWaitOnShelfAuditSkuService qryWaitOnShelfAuditSkuService;

    @Test
    public void argSkuOfAShelvedSkuCarriesTheAgreementAndTheSalePrices() {
        // Sku 501 gets status 2 and is the one found; sku 502 gets status 1 and is used below for
        // the empty answer.
        agreement(AGREEMENT);
        sku(501, 2);
        sku(502, 1);
        QryArgSkuBySkuIdReqBO req = new QryArgSkuBySkuIdReqBO();
        req.setSupplierId(SUPPLIER);
        req.setSkuId(501L);
        req.setUserId(USER);
        req.setPageNo(1);
        req.setPageSize(10);

        QryArgSkuBySkuIdRspBO rsp = qryArgSkuBySkuIdService.qryArgSkuBySkuId(req);

        // isLogin is true here because the request carries a userId, unlike the null-user call in
        // the qrySkuByAgr test.
        assertEquals("0000 PLA-8001 协议8001 true", rsp.getRespCode() + " " + rsp.getPlaAgreementCode() + " " + rsp.getAgreementName() + " " + rsp.getIsLogin());
        assertEquals("1 1 1", rsp.getPageNo() + " " + rsp.getRecordsTotal() + " " + rsp.getTotal());
        QryArgSkuVO row = rsp.getQryArgSkuVOs().get(0);
        assertEquals("501 商品501 得力 M001 X1 0.5mm 黑 得力集团 个 8.3200 83.2000", row.getSkuId() + " " + row.getSkuName() + " " + row.getBrandName()
                + " " + row.getMaterialId() + " " + row.getModel() + " " + row.getSpec() + " " + row.getFigure() + " " + row.getManufacturer()
                + " " + row.getMeasureName() + " " + row.getSalePrice() + " " + row.getSalePriceSum());
        // a SKU that is not on shelf may not be bought: no agreement, no rows
        req.setSkuId(502L);
        rsp = qryArgSkuBySkuIdService.qryArgSkuBySkuId(req);
        // The answer for sku 502 is an empty response, not an exception: respCode, rows and
        // agreement name all stay null.
        assertNull(rsp.getRespCode());
        assertNull(rsp.getQryArgSkuVOs());
        assertNull(rsp.getAgreementName());
    }

    @Test
    public void changeApprovalListsTheInfoChangesWaitingInTheWorkflowWithTaskAndCatalogs() {
        agreement(AGREEMENT);
        catalogs();
        // Puts sku 502 on shelf, records its info change 1202 (700 + 502) and starts a process of
        // business type 13; its log row's approval id is returned.
        long approveId = infoChangeInApproval(502);

        QryChangeSkuOperationApprovalReqBO req = changeApproval();
        req.setAgreementId(AGREEMENT);
        req.setSupplierId(SUPPLIER);
        // Catalog 9103 is the third-level catalog that holds commodity type 31, the type of the
        // change record.
        req.setCatalogId(9103L);
        // The blanks inside and around the name do not stop it matching the stored 新名称, as the
        // single row below shows.
        req.setSkuName(" 新 名称 ");
        RspPageBO<QryChangeSkuOperationApprovalRspBO> rsp = qryChangeSkuOperationApprovalService.qryChangeSkuOperationApproval(req);

        assertEquals("1 1 1", rsp.getPageNo() + " " + rsp.getRecordsTotal() + " " + rsp.getTotal());
        QryChangeSkuOperationApprovalRspBO row = rsp.getRows().get(0);
        // The row's task is the newest open task of business type 13 for sku 502, found through
        // the process engine.
        assertEquals(openTask("13", 502), row.getTaskId());
        assertEquals(approveId, (long) row.getApproveId());
        // Values come from the change record rather than the sku: market price 200000 is 20.0000,
        // the pack JSON gives 10 5 2, catalog 9103 resolves up through 9102 to 9101, and the
        // agreement sku id is 502 + 100 = 602.
        assertEquals("502 新名称 得力 20.0000 10 5 2 办公 文具 笔 X1 8001 602", row.getSkuId() + " " + row.getSkuName() + " " + row.getBrandName()
                + " " + row.getMarketPrice() + " " + row.getPackParamLong() + " " + row.getPackParamWide() + " " + row.getPackParamHigh()
                + " " + row.getFirstCatalogName() + " " + row.getSecondCatalogName() + " " + row.getThirdCatalogName() + " " + row.getModel()
                + " " + row.getAgreementId() + " " + row.getAgreementSkuId());
        // the name filter reaches the database
        req.setSkuName("别的");
        rsp = qryChangeSkuOperationApprovalService.qryChangeSkuOperationApproval(req);
        assertEquals(0, rsp.getRecordsTotal());
        assertTrue(rsp.getRows().isEmpty());
    }

    @Test
    public void offShelfApprovalListsTheApproversWaitingTasksOfTheAgreement() {
        catalogs();
        sku(503, 4);
        sku(504, 4);
        sku(505, 4);
        // Three tasks of the agreement: 503 waits for approver 9001, 504 for approver 9002, and
        // 505 is for 9001 but has task status 1.
        offShelfTask("T503", 503, "9001", 0);
        offShelfTask("T504", 504, "9002", 0);
        offShelfTask("T505", 505, "9001", 1);
        QryOffShelvesApproveReqBO req = new QryOffShelvesApproveReqBO();
        req.setUserId(USER);
        req.setFlag(0);
        req.setAgreementId(AGREEMENT);
        // The brand filter with a blank still matches the stored brand without one.
        req.setBrandName("得 力");
        req.setPageNo(1);
        req.setPageSize(10);

        RspPageBO<QryOffShelvesApproveRspBO> rsp = qryOffShelvesApproveService.qryOffShelvesApprove(req);

        // Only T503 is left: T504 belongs to another approver and T505 is not in status 0.
        assertEquals(1, rsp.getRecordsTotal());
        QryOffShelvesApproveRspBO row = rsp.getRows().get(0);
        // Market price 100000 is scaled to 10.0000, pack length 10 comes from the JSON, and the
        // third-level catalog comes from type 31 through catalogs().
        assertEquals("503 T503 商品503 10.0000 10 笔 0.5mm", row.getSkuId() + " " + row.getTaskId() + " " + row.getSkuName() + " "
                + row.getMarketPrice() + " " + row.getPackParamLong() + " " + row.getThirdCatalogName() + " " + row.getSpec());
        // no waiting task of the user: totals only
        req.setUserId(9003L);
        rsp = qryOffShelvesApproveService.qryOffShelvesApprove(req);
        assertEquals(0, rsp.getRecordsTotal());
        // With no match the page holds only totals, and rows stays null rather than an empty list.
        assertNull(rsp.getRows());
    }

    @Test
    public void onAndOffShelfAgreementsOfTheUsersSupplierCountTheirShelvedAndOffShelfSkus() {
        agreement(AGREEMENT);
        // Both agreements are produced by user 1002, but all three SKUs sit under 8001.
        agreement(AGREEMENT + 1);
        sku(501, 2);
        sku(502, 5);
        // Statuses 2, 5 and 1: the count below is 2, so the status-1 SKU is left out.
        sku(503, 1);
        BusiQryOnAndOffShelfSkuAgrReqBO req = new BusiQryOnAndOffShelfSkuAgrReqBO();
        req.setUserId(1002L);
        // Page 2 of size 1: two agreements give recordsTotal 2, total 2 pages and a single row.
        req.setPageNo(2);
        req.setPageSize(1);

        RspPageBO<BusiQryOnAndOffShelfSkuAgrRspBO> rsp = qryOnAndOffShelfSkuAgrService.qryOnAndOffShelfSkuAgr(req);

        assertEquals("2 2 1", rsp.getRecordsTotal() + " " + rsp.getTotal() + " " + rsp.getRows().size());
        BusiQryOnAndOffShelfSkuAgrRspBO row = rsp.getRows().get(0);
        // Agreement location 2 and skuNum 2, which counts skus 501 and 502.
        assertEquals("8001 协议8001 2 2", row.getAgreementId() + " " + row.getAgreementName() + " " + row.getAgrLocation() + " " + row.getSkuNum());
        assertEquals(SUPPLIER, (long) row.getSupplierId());
    }

    @Test
    public void operatorsWaitingAgreementsCountTheSkusOfTheOnShelfOrTheChangeApprovals() {
        agreement(AGREEMENT);
        // Two SKUs in status 1, each with a started process of business type 10 logged in
        // sku_on_shelve_log.
        for (long skuId : new long[] {504, 505}) {
            sku(skuId, 1);
            onShelfLog(startProcess("10", skuId), skuId);
        }
        QryOperateWaitApproveSkuAgrReqBO req = new QryOperateWaitApproveSkuAgrReqBO();
        req.setUserId(USER);
        // Query type 1 counts the on-shelf approvals: both SKUs fall under agreement 8001, so
        // there is one row with a count of 2.
        req.setQryType(1);
        req.setPageNo(1);
        req.setPageSize(10);

        RspPageBO<QryOperateWaitApproveSkuAgrRspBO> rsp = qryOperateWaitApproveSkuAgrService.qryOperateWaitApproveSkuAgr(req);

        assertEquals(1, rsp.getRecordsTotal());
        QryOperateWaitApproveSkuAgrRspBO row = rsp.getRows().get(0);
        assertEquals("8001 协议8001 供应商甲 2", row.getAgreementId() + " " + row.getAgreementName() + " " + row.getSupplierName() + " " + row.getWaitApproveSkuCnt());

        infoChangeInApproval(502);
        // Query type 4 counts the info changes in approval, here only the one of sku 502.
        req.setQryType(4);
        row = qryOperateWaitApproveSkuAgrService.qryOperateWaitApproveSkuAgr(req).getRows().get(0);
        assertEquals("8001 1", row.getAgreementId() + " " + row.getWaitApproveSkuCnt());
        // types 2 and 3 have no approval list: an empty answer
        req.setQryType(2);
        assertNull(qryOperateWaitApproveSkuAgrService.qryOperateWaitApproveSkuAgr(req).getRows());
    }

    @Test
    public void skusByAgreementMergeTheAgreementAndNameTheMissingIdsAndHidePricesWhenNotLoggedIn() {
        agreement(AGREEMENT);
        sku(501, 2);
        sku(502, 2);
        // One add-price property for the agreement, expected in the agreement SKU rows returned
        // below.
        jdbc.update("INSERT INTO agreement_add_price_prop (add_price_def_id, agreement_id, supplier_id, add_price_def_name) VALUES (1, ?, ?, '运费')", AGREEMENT, SUPPLIER);
        QrySkuByAgrReqBO req = new QrySkuByAgrReqBO();
        req.setSupplierId(SUPPLIER);
        // 999 has no sku row; it is named in resultMsg instead of failing the whole call.
        req.setSkuIds(new ArrayList<>(Arrays.asList(501L, 502L, 999L)));
        req.setUserId(USER);

        QrySkuByAgrRspBO rsp = qrySkuByAgrService.qrySkuByAgr(req);

        assertEquals("供应商甲 true 商品[999]不存在 2", rsp.getSupplierName() + " " + rsp.getIsLogin() + " " + rsp.getResultMsg() + " " + rsp.getSkuAgrs().size());
        QrySkuAgrRspVO row = rsp.getSkuAgrs().get(1);
        // Row 1 is sku 502; this service returns the sale price unscaled, 83200, not 8.3200.
        assertEquals("502 协议8001 PLA-8001 2 83200 运费", row.getSkuId() + " " + row.getAgreementName() + " " + row.getPlaAgreementCode() + " "
                + row.getSkuLocation() + " " + row.getSalePrice() + " " + row.getSkuAgrAddPriceProps().get(0).getAddPriceDefName());

        req.setSkuIds(new ArrayList<>(Arrays.asList(501L)));
        // Without a user isLogin is false and sale prices are hidden as null; resultMsg stays null
        // because every id exists.
        req.setUserId(null);
        rsp = qrySkuByAgrService.qrySkuByAgr(req);
        assertFalse(rsp.getIsLogin());
        assertNull(rsp.getResultMsg());
        assertNull(rsp.getSkuAgrs().get(0).getSalePrice());

        req.setSkuIds(new ArrayList<>(Arrays.asList(999L)));
        // When none of the ids exists, the call fails instead of returning an empty list.
        assertFails("RSP_CODE_SKU_NOT_EXIST", "商品在库中不存在", () -> qrySkuByAgrService.qrySkuByAgr(req));
    }

    @Test
    public void infoChangeAgreementsAreTheUsersAgreementsThatHaveChanges() {
        agreement(AGREEMENT);
        agreement(AGREEMENT + 1);
        // Two changes, for skus 501 and 502, both under agreement 8001; agreement 8002 has none.
        infoChange(701, 501);
        infoChange(702, 502);
        QrySkuInfoChangeAgrListReqBO req = new QrySkuInfoChangeAgrListReqBO();
        // User 1002 produced both agreements, yet only 8001 comes back, with changeNum 2.
        req.setUserId(1002L);
        req.setPageNo(1);
        req.setPageSize(10);

        RspPageBO<QrySkuInfoChangeAgrListRspBO> rsp = qrySkuInfoChangeAgrListService.qrySkuInfoChangeAgrList(req);

        assertEquals("1 1 1", rsp.getRecordsTotal() + " " + rsp.getTotal() + " " + rsp.getRows().size());
        QrySkuInfoChangeAgrListRspBO row = rsp.getRows().get(0);
        assertEquals("8001 协议8001 张三 2", row.getAgreementId() + " " + row.getAgreementName() + " " + row.getProducerName() + " " + row.getChangeNum());
        // Filtering by 8002 selects an agreement without changes, so the total drops to 0.
        req.setAgreementName("8002");
        assertEquals(0, qrySkuInfoChangeAgrListService.qrySkuInfoChangeAgrList(req).getRecordsTotal());
    }

    @Test
    public void skuInfoCarriesPricesAdjustPriceAndTheAgreementSkusMaterial() {
        agreement(AGREEMENT);
        sku(501, 2);
        QrySkuInfoReqBO req = new QrySkuInfoReqBO();
        req.setSupplierId(SUPPLIER);
        // No userId is set, so isLogin below is false.
        req.setSkuId(501L);

        QrySkuInfoRspBO rsp = qrySkuInfoService.qrySkuInfo(req);

        // State and location 2 come from the sku; prices 100000, 80000 and 83200 are scaled to
        // 10.0000, 8.0000 and 8.3200; the adjust price and its formula come from the agreement.
        assertEquals("商品501 2 2 false 10.0000 8.0000 8.3200 1 协议价×1.1", rsp.getSkuName() + " " + rsp.getSkuState() + " " + rsp.getSkuLocation()
                + " " + rsp.getIsLogin() + " " + rsp.getMarketPrice() + " " + rsp.getAgreementPrice() + " " + rsp.getSalePrice()
                + " " + rsp.getAdjustPrice() + " " + rsp.getAdjustPriceFormula());
        assertEquals("M001 签字笔 10 7.0000 70.0000 14 83.2000", rsp.getMaterialId() + " " + rsp.getMaterialName() + " " + rsp.getBuyNumber()
                + " " + rsp.getBuyPrice() + " " + rsp.getBuyPriceSum() + " " + rsp.getMarkupRate() + " " + rsp.getSalePriceSum());
        req.setSkuId(999L);
        // An unknown sku fails, and the message names its id.
        assertFails("RSP_CODE_SKU_NOT_EXIST", "商品[999]不存在", () -> qrySkuInfoService.qrySkuInfo(req));
    }

    @Test
    public void supplierAndVendorInfoComeFromTheAgreementAndTheUserCentre() {
        agreement(AGREEMENT);
        agreement(AGREEMENT + 1);
        sku(501, 2);
        sku(502, 2);
        // Agreement 8002 gets vendor id 1999 and sku 502 moves to it, so the two skus reach
        // different vendors.
        jdbc.update("UPDATE supplier_agreement SET vendor_id = 1999 WHERE agreement_id = ?", AGREEMENT + 1);
        jdbc.update("UPDATE sku SET agreement_id = ? WHERE sku_id = 502", AGREEMENT + 1);
        QrySupplierAndVendorInfoReqBO req = new QrySupplierAndVendorInfoReqBO();
        req.setSupplierId(SUPPLIER);
        req.setSkuId(501L);
        req.setUserId(USER);

        QrySupplierAndVendorInfoRspBO rsp = qrySupplierAndVendorInfoService.qrySupplierAndVendorInfo(req);

        // The supplier details differ from the agreement's supplier_name, so they come from the
        // user centre, not from the agreement row.
        assertEquals("7001 甲铺货商贸有限公司 张三 北京市海淀区中关村大街1号 400-6200001", rsp.getSupplierInfo().getSupplierId() + " "
                + rsp.getSupplierInfo().getSupplierName() + " " + rsp.getSupplierInfo().getSupplierContant() + " "
                + rsp.getSupplierInfo().getSupplierAddress() + " " + rsp.getSupplierInfo().getSupplierPhone());
        // Name and contact match the agreement, but the phone differs from its vendor_phone, so
        // for a known vendor the user centre's phone wins.
        assertEquals("1003 乙供货商 李四 400-7101000", rsp.getVendorInfo().getVendorId() + " " + rsp.getVendorInfo().getVendorName()
                + " " + rsp.getVendorInfo().getVendorContant() + " " + rsp.getVendorInfo().getVendorPhone());
        // a vendor the user centre does not know: the agreement's phone; no user: no vendor info
        req.setSkuId(502L);
        assertEquals("010-5555", qrySupplierAndVendorInfoService.qrySupplierAndVendorInfo(req).getVendorInfo().getVendorPhone());
        req.setUserId(null);
        assertNull(qrySupplierAndVendorInfoService.qrySupplierAndVendorInfo(req).getVendorInfo());
        req.setSkuId(999L);
        assertFails("RSP_CODE_SKU_NOT_EXIST", "商品不存在", () -> qrySupplierAndVendorInfoService.qrySupplierAndVendorInfo(req));
    }

    @Test
    public void waitOnShelfAuditSkusCarryPricesDiscountRejectionAndTheTaskOfTheAudit() {
        agreement(AGREEMENT);
        catalogs();
        for (long skuId : new long[] {506, 507}) {
            sku(skuId, 1);
            onShelfLog(startProcess("14", skuId), skuId);
        }
        // An approval detail row only for 506; the expected isReject is 0 for 506 and 1 for 507.
        jdbc.update("INSERT INTO sku_approve_detail_log (approve_id, sku_id, supplier_id) VALUES (1, 506, ?)", SUPPLIER);
        QryWaitOnShelfAuditSkuReqBO req = new QryWaitOnShelfAuditSkuReqBO();
        req.setSupplierId(SUPPLIER);
        req.setUserId(USER);
        // Guide catalog 9103 matches through commodity type 31, which catalogs() set up.
        req.setGuideCatalogId(9103L);
        req.setPageNo(1);
        // Page size 1 over two matching SKUs: which one comes first is not fixed here, so the
        // assertions build their expectations from the row's own sku id.
        req.setPageSize(1);

        RspPageBO<QryWaitOnShelfAuditSkuRspBO> rsp = qryWaitOnShelfAuditSkuService.qryWaitOnShelfAuditSku(req);

        assertEquals("2 2 1", rsp.getRecordsTotal() + " " + rsp.getTotal() + " " + rsp.getRows().size());
        QryWaitOnShelfAuditSkuRspBO row = rsp.getRows().get(0);
        String skuId = row.getSkuId().toString();
        assertEquals(openTask("14", row.getSkuId()), row.getTaskId());
        // Market 100000 and agreement 80000 scale to 10.0000 and 8.0000.
        assertEquals("EXT" + skuId + " 商品" + skuId + " 供应商甲 10.0000 8.0000 笔 " + ("506".equals(skuId) ? 0 : 1),
                row.getExtSkuId() + " " + row.getSkuName() + " " + row.getSupplierName() + " " + row.getMarketPrice() + " "
                + row.getAgreementPrice() + " " + row.getThirdCatalogName() + " " + row.getIsReject());
        // Agreement price is 0.8 of market price (80000 / 100000), so the rate starts with 80;
        // only the prefix is checked, which leaves its decimal format open.
        assertTrue(row.getDiscountRate(), row.getDiscountRate().startsWith("80"));
        // the SKU without approval details is not a rejected one
        req.setSkuName("商品 507");
        // The blank in 商品 507 is ignored, so the filter finds only sku 507.
        assertEquals(1, (int) qryWaitOnShelfAuditSkuService.qryWaitOnShelfAuditSku(req).getRows().get(0).getIsReject());
    }

    @Test
    public void servicesRefuseMissingInput() {
        // Each service checks its required fields in a fixed order. Each assertion is followed by
        // filling in the field just reported, so the next call reaches the next check, and the
        // message names the missing field.
        QryArgSkuBySkuIdReqBO arg = new QryArgSkuBySkuIdReqBO();
        assertFails(PARA_NOT_NULL, "[supplierId]", () -> qryArgSkuBySkuIdService.qryArgSkuBySkuId(arg));
        arg.setSupplierId(SUPPLIER);
        assertFails(PARA_NOT_NULL, "[skuId]", () -> qryArgSkuBySkuIdService.qryArgSkuBySkuId(arg));
        arg.setSkuId(1L);
        assertFails(PARA_NOT_NULL, "[userId]", () -> qryArgSkuBySkuIdService.qryArgSkuBySkuId(arg));

        // changeApproval() already sets userId, so it is cleared to reach the first check.
        QryChangeSkuOperationApprovalReqBO change = changeApproval();
        change.setUserId(null);
        assertFails(PARA_NOT_NULL, "[userId]", () -> qryChangeSkuOperationApprovalService.qryChangeSkuOperationApproval(change));
        change.setUserId(USER);
        assertFails(PARA_NOT_NULL, "[agreementId]", () -> qryChangeSkuOperationApprovalService.qryChangeSkuOperationApproval(change));
        change.setAgreementId(AGREEMENT);
        assertFails(PARA_NOT_NULL, "[supplierId]", () -> qryChangeSkuOperationApprovalService.qryChangeSkuOperationApproval(change));

        QryOffShelvesApproveReqBO off = new QryOffShelvesApproveReqBO();
        assertFails(PARA_NOT_NULL, "[userId]", () -> qryOffShelvesApproveService.qryOffShelvesApprove(off));
        off.setUserId(USER);
        // Flag is set too before agreementId is reported missing.
        off.setFlag(0);
        assertFails(PARA_NOT_NULL, "[agreementId]", () -> qryOffShelvesApproveService.qryOffShelvesApprove(off));

        QryOperateWaitApproveSkuAgrReqBO wait = new QryOperateWaitApproveSkuAgrReqBO();
        assertFails(PARA_NOT_NULL, "[userId]", () -> qryOperateWaitApproveSkuAgrService.qryOperateWaitApproveSkuAgr(wait));
        wait.setUserId(USER);
        assertFails(PARA_NOT_NULL, "[qryType]不能为空", () -> qryOperateWaitApproveSkuAgrService.qryOperateWaitApproveSkuAgr(wait));
        wait.setQryType(5);
        // 5 lies outside the allowed query types 1 to 4 and is refused with the same not-null
        // code.
        assertFails(PARA_NOT_NULL, "{1,2,3，4}", () -> qryOperateWaitApproveSkuAgrService.qryOperateWaitApproveSkuAgr(wait));

        QrySkuByAgrReqBO byAgr = new QrySkuByAgrReqBO();
        assertFails(PARA_NOT_NULL, "[supplierId]", () -> qrySkuByAgrService.qrySkuByAgr(byAgr));
        byAgr.setSupplierId(SUPPLIER);
        // An empty list is refused just like a missing one.
        byAgr.setSkuIds(new ArrayList<>());
        assertFails(PARA_NOT_NULL, "[skuIds]", () -> qrySkuByAgrService.qrySkuByAgr(byAgr));

        QrySkuInfoReqBO info = new QrySkuInfoReqBO();
        assertFails(PARA_NOT_NULL, "[supplierId]", () -> qrySkuInfoService.qrySkuInfo(info));
        info.setSupplierId(SUPPLIER);
        assertFails(PARA_NOT_NULL, "[skuId]", () -> qrySkuInfoService.qrySkuInfo(info));

        QrySupplierAndVendorInfoReqBO vendor = new QrySupplierAndVendorInfoReqBO();
        // Here skuId is checked before supplierId, the reverse of the other services.
        assertFails(PARA_NOT_NULL, "[skuId]", () -> qrySupplierAndVendorInfoService.qrySupplierAndVendorInfo(vendor));
        vendor.setSkuId(1L);
        assertFails(PARA_NOT_NULL, "[supplierId]", () -> qrySupplierAndVendorInfoService.qrySupplierAndVendorInfo(vendor));

        // On an empty request this service reports supplierId first.
        assertFails(PARA_NOT_NULL, "[supplierId]", () -> qryWaitOnShelfAuditSkuService.qryWaitOnShelfAuditSku(new QryWaitOnShelfAuditSkuReqBO()));
    }

    /** Agreement of the supplier at location 2, produced by user 1002 (张三), vendor user 1003 (乙供货商, 李四). */
    private void agreement(long agreementId) {
        // The PLA code and name follow from the id, e.g. 8001 gives PLA-8001 and 协议8001, which the
        // assertions match; adjust_price 1 and its formula reappear in qrySkuInfo.
        jdbc.update("INSERT INTO supplier_agreement (agreement_id, supplier_id, supplier_name, agr_location, pla_agreement_code, agreement_name,"
                + " producer_id, producer_name, vendor_id, vendor_name, vendor_contact, vendor_phone, adjust_price, adjust_price_formula)"
                + " VALUES (?, ?, '供应商甲', 2, ?, ?, 1002, '张三', 1003, '乙供货商', '李四', '010-5555', 1, '协议价×1.1')",
                agreementId, SUPPLIER, "PLA-" + agreementId, "协议" + agreementId);
    }

    /** A SKU of the agreement (type 31, location 2) with its price row (in 1/10000 yuan) and agreement line skuId + 100. */
    private void sku(long skuId, int status) {
        // insertSku writes the row with the given status; the update then adds the name 商品 plus
        // id, the brand, the unit and the PACK JSON.
        insertSku(skuId, status);
        jdbc.update("UPDATE sku SET sku_name = ?, brand_name = '得力', measure_name = '个', pack_param = ?, create_time = NOW() WHERE sku_id = ?",
                "商品" + skuId, PACK, skuId);
        // Prices in 1/10000 yuan: agreement 8.0000, market 10.0000, member and sale 8.3200.
        jdbc.update("INSERT INTO sku_price (sku_id, supplier_id, agreement_price, market_price, member_price, sale_price)"
                + " VALUES (?, ?, 80000, 100000, 83200, 83200)", skuId, SUPPLIER);
        // The agreement line always goes under AGREEMENT, even for a sku later moved to another
        // agreement; the buy and sale sums are 10 times their unit prices.
        jdbc.update("INSERT INTO supplier_agreement_sku (agreement_sku_id, agreement_id, supplier_id, material_id, material_name, model, spec,"
                + " figure, manufacturer, buy_number, buy_price, buy_price_sum, markup_rate, sale_price_sum)"
                + " VALUES (?, ?, ?, 'M001', '签字笔', 'X1', '0.5mm', '黑', '得力集团', 10, 70000, 700000, 14, 832000)", skuId + 100, AGREEMENT, SUPPLIER);
    }

    /** Guide catalogs 办公 > 文具 > 笔 (9103), which holds commodity type 31. */
    private void catalogs() {
        // Three levels chained by upper_catalog_id, with level 1 under parent 0.
        jdbc.update("INSERT INTO commodity_guide_catalog (guide_catalog_id, channel_id, catalog_name, catalog_level, upper_catalog_id)"
                + " VALUES (9101, 1, '办公', 1, 0), (9102, 1, '文具', 2, 9101), (9103, 1, '笔', 3, 9102)");
        // Mapping type 31 to the leaf catalog lets SKUs and changes of that type resolve to all
        // three catalog names.
        jdbc.update("INSERT INTO catalog_commodity_type (catalog_id, commodity_type_id) VALUES (9103, 31)");
    }

    /**
     * Starts a process of the business type with the sku id as a string business id; the returned
     * instance id is what the log tables store in proc_instl_id.
     */
    private String startProcess(String businessType, long skuId) {
        BpmStartReqBO start = new BpmStartReqBO();
        start.setBusinessType(businessType);
        start.setBusinessId(String.valueOf(skuId));
        return processEngine.start(start).getProcInstId();
    }

    private String openTask(String businessType, long skuId) {
        // Takes the last open task of that business type for the sku; get() throws
        // NoSuchElementException when there is none.
        return processEngine.openTasks(businessType).stream().filter(t -> t.getBusinessId().equals(String.valueOf(skuId)))
                .reduce((first, last) -> last).get().getTaskId();
    }

    private void onShelfLog(String procInstId, long skuId) {
        // Links the process instance to the sku under AGREEMENT.
        jdbc.update("INSERT INTO sku_on_shelve_log (proc_instl_id, sku_id, supplier_id, agreement_id, create_time) VALUES (?, ?, ?, ?, NOW())",
                procInstId, skuId, SUPPLIER, AGREEMENT);
    }

    private void infoChange(long changeId, long skuId) {
        // The change's name 新名称 and market price 200000 (20.0000) differ from the sku row's, so
        // results show which row they came from.
        jdbc.update("INSERT INTO sku_info_change (change_id, sku_id, supplier_id, agreement_id, agreement_sku_id, commodity_type_id, sku_name,"
                + " market_price, pack_param, create_time) VALUES (?, ?, ?, ?, ?, 31, '新名称', 200000, ?, NOW())",
                changeId, skuId, SUPPLIER, AGREEMENT, skuId + 100, PACK);
    }

    /** The SKU's info change submitted for approval (business type 13): the approval log's id. */
    private long infoChangeInApproval(long skuId) {
        sku(skuId, 2);
        // The change id is 700 + skuId, e.g. 1202 for sku 502.
        infoChange(700 + skuId, skuId);
        // The type-13 process is started inside the insert because its instance id is one of the
        // inserted values.
        jdbc.update("INSERT INTO sku_info_change_log (proc_instl_id, change_id, sku_id, supplier_id, agreement_id, sku_location, approve_result)"
                + " VALUES (?, ?, ?, ?, ?, 2, 2)", startProcess("13", skuId), 700 + skuId, skuId, SUPPLIER, AGREEMENT);
        // approve_id is not inserted, so it is read back by change id.
        return jdbc.queryForObject("SELECT approve_id FROM sku_info_change_log WHERE change_id = ?", Long.class, 700 + skuId);
    }

    private void offShelfTask(String taskId, long skuId, String approver, int status) {
        // approver is stored as text, so tasks name users as strings such as 9001.
        jdbc.update("INSERT INTO sku_off_shelve_appr_task (task_id, sku_id, supplier_id, agreement_id, approver, task_status) VALUES (?, ?, ?, ?, ?, ?)",
                taskId, skuId, SUPPLIER, AGREEMENT, approver, status);
    }

    /**
     * Base request for the change-approval query with user, flag 0 and the first page of 10;
     * callers add agreement and supplier.
     */
    private static QryChangeSkuOperationApprovalReqBO changeApproval() {
        QryChangeSkuOperationApprovalReqBO req = new QryChangeSkuOperationApprovalReqBO();
        req.setUserId(USER);
        req.setFlag(0);
        req.setPageNo(1);
        req.setPageSize(10);
        return req;
    }
}
