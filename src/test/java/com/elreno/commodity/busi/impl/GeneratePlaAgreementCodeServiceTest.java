/*
 * Tests the agreement-code generator. A code is a user prefix, an abbreviation chosen by agreement
 * and purchase type, the current yyyyMM and a four-digit sequence. Before each test the service's
 * in-memory lastTimeNum is cleared so numbers from earlier tests do not leak in, and month(offset)
 * builds the expected month stamp from the current clock.
 */
package com.elreno.commodity.busi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

import com.elreno.commodity.CommodityTestSupport;
import com.elreno.commodity.busi.GeneratePlaAgreementCodeService;
import com.elreno.commodity.busi.bo.GeneratePlaAgreementCodeReqBO;
import com.elreno.commodity.busi.bo.GeneratePlaAgreementCodeRspBO;

public class GeneratePlaAgreementCodeServiceTest extends CommodityTestSupport {

    @Resource private GeneratePlaAgreementCodeService generatePlaAgreementCodeService;

    @Before
    public void forgetTheCodesGivenOutBefore() {
        // lastTimeNum keeps the last number handed out. Clearing it makes each test depend only on
        // the rows it inserts.
        ReflectionTestUtils.setField(generatePlaAgreementCodeService, "lastTimeNum", null);
    }

    @Test
    public void firstCodeOfTheMonthCarriesSupplierAndDictionaryCodes() {
        GeneratePlaAgreementCodeRspBO rsp = generate(1001L, "框架协议", "直购");
        assertTrue(rsp.getIsSuccess());
        assertEquals("GYS001-KJZ-" + month(0) + "0001", rsp.getPlaAgreementCode());
    }

    @Test
    public void numberRisesAboveTheMonthsHighestAndUnknownUserGivesNoPrefix() {
        String insert = "INSERT INTO supplier_agreement (agreement_id, pla_agreement_code) VALUES (?, ?)";
        // This month's highest sequence is 0041 and the 0007 is lower; last month's 0099 is not
        // counted. The next code is therefore 0042, and since user 9999 matches nothing it gets no
        // prefix.
        jdbc.update(insert, 1, "GYS001-KJZ-" + month(0) + "0041");
        jdbc.update(insert, 2, "DYJ-" + month(0) + "0007");
        jdbc.update(insert, 3, "KJZ-" + month(-1) + "0099");

        assertEquals("DYJ-" + month(0) + "0042", generate(9999L, "单一来源协议", "集采").getPlaAgreementCode());
    }

    @Test
    public void aSecondRequestBeforeTheFirstCodeIsSavedGetsTheNextNumber() {
        generate(1001L, "框架协议", "直购");
        // The first code is never saved to supplier_agreement, so only the in-memory last number
        // raises the second one from 0001 to 0002.
        assertEquals("GYS001-KJZ-" + month(0) + "0002", generate(1001L, "框架协议", "直购").getPlaAgreementCode());
    }

    private GeneratePlaAgreementCodeRspBO generate(Long userId, String agreementType, String purchaseType) {
        GeneratePlaAgreementCodeReqBO req = new GeneratePlaAgreementCodeReqBO();
        req.setUserId(userId);
        req.setAgreementType(agreementType);
        req.setPurchaseType(purchaseType);
        return generatePlaAgreementCodeService.generateAgreementCode(req);
    }

    /**
     * Adds the offset in months to the current date and formats it as yyyyMM. For example, offset
     * -1 gives the previous month.
     */
    private static String month(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyyMM").format(calendar.getTime());
    }
}
