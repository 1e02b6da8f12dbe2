package com.elreno.commodity.busi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

import com.elreno.commodity.busi.GeneratePlaAgreementCodeService;
import com.elreno.commodity.busi.bo.GeneratePlaAgreementCodeReqBO;
import com.elreno.commodity.busi.bo.GeneratePlaAgreementCodeRspBO;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class GeneratePlaAgreementCodeServiceTest {

    @Resource private DataSource dataSource;
    @Resource private GeneratePlaAgreementCodeService generatePlaAgreementCodeService;

    @Test
    public void firstCodeOfTheMonthCarriesSupplierAndDictionaryCodes() {
        GeneratePlaAgreementCodeRspBO rsp = generate(1001L, "框架协议", "直购");
        assertTrue(rsp.getIsSuccess());
        assertEquals("GYS001-KJZ-" + month(0) + "0001", rsp.getPlaAgreementCode());
    }

    @Test
    public void numberRisesAboveTheMonthsHighestAndUnknownUserGivesNoPrefix() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String insert = "INSERT INTO supplier_agreement (agreement_id, pla_agreement_code) VALUES (?, ?)";
        jdbc.update(insert, 1, "GYS001-KJZ-" + month(0) + "0041");
        jdbc.update(insert, 2, "DYJ-" + month(0) + "0007");
        jdbc.update(insert, 3, "KJZ-" + month(-1) + "0099");

        assertEquals("DYJ-" + month(0) + "0042", generate(9999L, "单一来源协议", "集采").getPlaAgreementCode());
    }

    private GeneratePlaAgreementCodeRspBO generate(Long userId, String agreementType, String purchaseType) {
        GeneratePlaAgreementCodeReqBO req = new GeneratePlaAgreementCodeReqBO();
        req.setUserId(userId);
        req.setAgreementType(agreementType);
        req.setPurchaseType(purchaseType);
        return generatePlaAgreementCodeService.generateAgreementCode(req);
    }

    private static String month(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyyMM").format(calendar.getTime());
    }
}
