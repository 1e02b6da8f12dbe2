package com.elreno.commodity.busi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.elreno.commodity.CommodityTestSupport;
import com.quanovio.commodity.busi.distribute.web.QryAndSaveOssProductPicService;
import com.quanovio.commodity.busi.distribute.web.bo.QryAndSaveOssProductPicReqBO;
import com.quanovio.commodity.busi.distribute.web.bo.QryAndSaveOssProductPicRspBO;
import com.quanovio.plugin.base.exception.BusinessException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Value;

public class QryAndSaveOssProductPicServiceTest extends CommodityTestSupport {

    private static final String AGR = "960001";

    @Resource private QryAndSaveOssProductPicService qryAndSaveOssProductPicService;
    @Value("${file.client.root}") private String root;
    @Value("${OSS_BUCKETNAME}") private String bucket;
    @Value("${OSS_ACCESS_URL}") private String accessUrl;

    private File listing;

    @Before
    public void setUp() {
        listing = new File(root, "commodity/" + AGR + "AGR/" + AGR + "AGR.txt");
        listing.getParentFile().mkdirs();
    }

    @After
    public void tearDown() {
        listing.delete();
    }

    @Test
    public void savesPicturesAndMainPictureOfTheAgreementsSkus() throws Exception {
        // There are four SKUs of one agreement. 960104 belongs to supplier 7002, so its picture is
        // not saved for this request, and 960103 has no picture in the listing.
        for (long skuId = 960101; skuId <= 960104; skuId++) {
            jdbc.update("INSERT INTO sku (sku_id, commodity_id, supplier_id, agreement_id, sku_location) VALUES (?, 88, ?, ?, 1)",
                    skuId, skuId == 960104 ? 7002L : SUPPLIER, Long.valueOf(AGR));
        }
        String dir = "/commodity/" + AGR + "AGR/";
        // readme.txt, nodash.jpg and the empty last line have no sku-number name, so they give no
        // picture.
        write("oss://" + bucket + dir + "960101-002.png", "oss://" + bucket + dir + "960101-001.jpg",
                "oss://" + bucket + dir + "960102-003.JPEG", "oss://" + bucket + dir + "960104-001.jpg",
                "oss://" + bucket + dir + "readme.txt", "oss://" + bucket + dir + "nodash.jpg", "");

        QryAndSaveOssProductPicRspBO rsp = qryAndSaveOssProductPicService.saveQryOssProductPic(req(AGR, String.valueOf(SUPPLIER)));

        assertEquals("0000", rsp.getRespCode());
        // Of the requesting supplier's SKUs 960101 to 960103, only 960103 has no picture, hence
        // "1" unmatched in the description.
        assertEquals("该协议还有1条商品未匹配图片", rsp.getRespDesc());
        String url = accessUrl + dir;
        // pic_order is the rank within a SKU, not the number in the file name. 960101's 001 gets
        // order 0 and is_primary 1, and 002 gets order 1, while 960102's only picture 003 gets
        // order 0 with is_primary 0. The upper-case JPEG extension is accepted, and
        // create_login_id is the request's user 55.
        assertEquals(Arrays.asList("960101|" + url + "960101-001.jpg|0|1|0|88|7001|55",
                        "960101|" + url + "960101-002.png|1|0|0|88|7001|55", "960102|" + url + "960102-003.JPEG|0|0|0|88|7001|55"),
                jdbc.queryForList("SELECT CONCAT_WS('|', sku_id, sku_pic_url, pic_order, is_primary, is_delete, commodity_id,"
                        + " supplier_id, create_login_id) FROM sku_pic WHERE sku_id BETWEEN 960101 AND 960104 ORDER BY sku_id, pic_order", String.class));
        // CONCAT_WS skips NULLs, so a SKU with no main picture shows only its id. 960102 has a
        // picture but no -001 file, so it gets no main picture and no update_login_id.
        assertEquals(Arrays.asList("960101|" + url + "960101-001.jpg|55", "960102", "960103", "960104"),
                jdbc.queryForList("SELECT CONCAT_WS('|', sku_id, sku_main_pic_url, update_login_id) FROM sku"
                        + " WHERE sku_id BETWEEN 960101 AND 960104 ORDER BY sku_id", String.class));
    }

    @Test
    public void aSecondRunReplacesThePicturesOfTheFirst() throws Exception {
        jdbc.update("INSERT INTO sku (sku_id, commodity_id, supplier_id, agreement_id, sku_location) VALUES (960101, 88, ?, ?, 1)",
                SUPPLIER, Long.valueOf(AGR));
        // The same two files are listed and the request is sent twice, so the old pictures must be
        // replaced rather than added to.
        String dir = "oss://" + bucket + "/commodity/" + AGR + "AGR/";
        write(dir + "960101-001.jpg", dir + "960101-002.png", "");
        qryAndSaveOssProductPicService.saveQryOssProductPic(req(AGR, String.valueOf(SUPPLIER)));
        qryAndSaveOssProductPicService.saveQryOssProductPic(req(AGR, String.valueOf(SUPPLIER)));
        // Two live rows, not four, show that the second run did not keep the first run's pictures
        // alongside its own.
        assertEquals(2, count("SELECT COUNT(*) FROM sku_pic WHERE sku_id = 960101 AND is_delete = 0"));
    }

    @Test
    public void refusesRequestsWithoutAgreementSupplierOrPictures() throws Exception {
        // A blank agreement id " " counts as empty, just like the null supplier id on the next
        // line.
        assertError("RSP_CODE_PARA_NOT_NULL 协议ID不允许为空", req(" ", "7001"));
        assertError("RSP_CODE_PARA_NOT_NULL 铺货商ID不允许为空", req(AGR, null));
        // No listing file has been written yet, so reading it fails.
        assertError("RSP_CODE_BUSI_SERVICE_ERROR 读取文件异常", req(AGR, "7001"));
        write("oss://" + bucket + "/readme.txt", "oss://" + bucket + "/pics/nodash.jpg", "960101-001.jpg", "");
        assertError("RSP_CODE_BUSI_SERVICE_ERROR 没有对应的文件信息", req(AGR, "7001"));
    }

    /**
     * Overwrites the listing file with one line per argument.
     */
    private void write(String... lines) throws Exception {
        Files.write(listing.toPath(), Arrays.asList(lines));
    }

    /**
     * Sku location 1 and user 55 match the sku rows inserted above and the login ids asserted in
     * the tables.
     */
    private static QryAndSaveOssProductPicReqBO req(String agreementId, String supplierId) {
        QryAndSaveOssProductPicReqBO req = new QryAndSaveOssProductPicReqBO();
        req.setAgreementId(agreementId);
        req.setSupplierId(supplierId);
        req.setSkuLocation((byte) 1);
        req.setUserId(55L);
        return req;
    }

    /**
     * Joins the error code and the message with a space for one comparison. fail throws an
     * AssertionError, which the BusinessException catch does not swallow.
     */
    private void assertError(String expected, QryAndSaveOssProductPicReqBO req) {
        try {
            qryAndSaveOssProductPicService.saveQryOssProductPic(req);
            fail("expected " + expected);
        } catch (BusinessException e) {
            assertEquals(expected, e.getMsgCode() + " " + e.getMessage());
        }
    }
}
