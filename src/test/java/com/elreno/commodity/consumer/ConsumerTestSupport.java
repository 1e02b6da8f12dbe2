package com.elreno.commodity.consumer;

import com.elreno.commodity.CommodityTestSupport;

/** Messages published through the MQ stand-in as their producers send them, rows inserted and read back (rolled back). */
public abstract class ConsumerTestSupport extends CommodityTestSupport {

    /** An agreement of SUPPLIER in use (status 2) whose producer is producerId, configured (assign_status 1). */
    protected void insertAgreement(long agreementId, long producerId, String producerName) {
        // The agreement name and PLA code come from the id, so 8101 gives 协议8101 and PLA-8101 and
        // each agreement inserted stays distinct.
        jdbc.update("INSERT INTO supplier_agreement (agreement_id, supplier_id, supplier_name, agreement_name, agr_location,"
                + " pla_agreement_code, agreement_status, producer_id, producer_name, assign_status) VALUES (?, ?, '供应商甲', ?, 1, ?, 2, ?, ?, 1)",
                agreementId, SUPPLIER, "协议" + agreementId, "PLA-" + agreementId, producerId, producerName);
    }
}
