/*
 * Checks that the SKU status-change service completes workflow tasks and records each outcome in
 * the approval-task table that matches the business type. Each test prepares an agreement and SKUs
 * with helpers from SkuFlowTestSupport. It gets an open task either from the process instance that
 * the off-shelf service logs or by starting a process directly, and inserts a task row for it. It
 * then sends a request built by statusChange and checks both the task table and the process
 * engine.
 */
package com.elreno.commodity.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elreno.commodity.busi.bo.SkuOffShelfReqBO;
import com.elreno.commodity.busi.bo.supply.SkuStatusChangeReqBO;
import com.elreno.commodity.busi.bo.supply.SkuStatusChangeRspBO;
import com.elreno.commodity.busi.vo.supply.SkuStatusChangeTaskVO;
import com.elreno.workflow.bo.BpmStartReqBO;
import com.elreno.workflow.busin.service.BpmStartBusinService;
import com.elreno.workflow.engine.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SkuStatusChangeServiceTest extends SkuFlowTestSupport {

    @Autowired
    private SkuStatusChangeService skuStatusChangeService;

    @Autowired
    private SkuOffShelfService skuOffShelfService;

    @Autowired
    private BpmStartBusinService bpmStartBusinService;

    @Test
    public void completesTheTasksInTheWorkflowAndMarksThemCompletedInTheTaskTable() {
        // Taking both SKUs off the shelf gives each one a sku_off_shelve_log row with a process
        // instance, and openTaskOf reads the open task from that instance.
        insertAgreement();
        insertSku(1, 2);
        insertSku(2, 2);
        SkuOffShelfReqBO offShelf = new SkuOffShelfReqBO();
        offShelf.setUserId(USER);
        offShelf.setSupplierId(SUPPLIER);
        offShelf.setAgreementId(AGREEMENT);
        offShelf.setSkuIdList(Arrays.asList(1L, 2L));
        skuOffShelfService.skuoffShelf(offShelf);
        String task1 = openTaskOf("sku_off_shelve_log", 1);
        String task2 = openTaskOf("sku_off_shelve_log", 2);
        // The task rows start with no status, comment or operator, so every value asserted below
        // was written by the status-change call.
        insertTask("sku_off_shelve_appr_task", task1, 1);
        insertTask("sku_off_shelve_appr_task", task2, 2);

        // Both tasks go in one request with business type "11" and flow "1", so each engine task
        // is expected to leave by flow "1".
        SkuStatusChangeRspBO rsp = skuStatusChangeService.skuStatusChange(statusChange("11", "1", 1L, task1, 2L, task2));

        assertTrue(rsp.getSuccess());
        // When every task succeeds, the list of failed SKU ids is null, not an empty list.
        assertNull(rsp.getSkuIdList());
        for (String taskId : Arrays.asList(task1, task2)) {
            Map<String, Object> row = taskRow("sku_off_shelve_appr_task", taskId);
            // Status 1 marks a completed task; the comment and the operator id come from the
            // request built by statusChange.
            assertEquals(1, num(row, "task_status"));
            assertEquals("同意", row.get("approval_comment"));
            assertEquals(USER, num(row, "oper_id"));
            Task task = processEngine.task(taskId);
            assertFalse(task.isOpen());
            assertEquals("1", task.getSeqFlowId());
            assertTrue(task.getProcessInstance().isEnded());
            assertEquals((byte) 1, task.getProcessInstance().getVariables().get("agrLocation"));
        }
    }

    @Test
    public void aTaskTheWorkflowReportsAsFailedIsNotMarkedCompleted() {
        insertAgreement();
        // Only task1 has a process behind it; "unknown-task" is just a table row, so the engine
        // cannot complete it.
        String task1 = start("10", 1);
        insertTask("sku_on_shelve_appr_task", task1, 1);
        insertTask("sku_on_shelve_appr_task", "unknown-task", 2);

        // Flow "0" is used here. Task1 completes with task_status 2, while the unknown task's SKU
        // 2 is reported in skuIdList and its row keeps a null status.
        SkuStatusChangeRspBO rsp = skuStatusChangeService.skuStatusChange(statusChange("10", "0", 1L, task1, 2L, "unknown-task"));

        assertFalse(rsp.getSuccess());
        assertEquals(Collections.singletonList(2L), rsp.getSkuIdList());
        assertEquals(2, num(taskRow("sku_on_shelve_appr_task", task1), "task_status"));
        assertNull(taskRow("sku_on_shelve_appr_task", "unknown-task").get("task_status"));
    }

    @Test
    public void marksTheTaskTableOfTheBusinessType() {
        insertAgreement();
        // Each pair links a business type to the table it should update: "12" writes
        // sku_regain_on_shelve_appr_task and "13" writes sku_change_appr_task.
        String[][] tables = {{"12", "sku_regain_on_shelve_appr_task"}, {"13", "sku_change_appr_task"}};
        for (String[] typeAndTable : tables) {
            String taskId = start(typeAndTable[0], 3);
            insertTask(typeAndTable[1], taskId, 3);
            skuStatusChangeService.skuStatusChange(statusChange(typeAndTable[0], "1", 3L, taskId));
            assertEquals(1, num(taskRow(typeAndTable[1], taskId), "task_status"));
        }
    }

    /**
     * Reads the SKU's process instance id from the log table with queryForObject, which throws
     * unless exactly one row matches. It returns the first task of that instance, so the instance
     * must have an open task.
     */
    private String openTaskOf(String logTable, long skuId) {
        String procInstId = jdbc.queryForObject("SELECT proc_instl_id FROM " + logTable + " WHERE sku_id = ?", String.class, skuId);
        return processEngine.processInstance(procInstId).getTasks().get(0).getTaskId();
    }

    /**
     * Starts a process for the business type with the SKU id as business id and returns its first
     * task id, just as the status-change request will reference it.
     */
    private String start(String businessType, long skuId) {
        BpmStartReqBO req = new BpmStartReqBO();
        req.setBusinessType(businessType);
        req.setBusinessId(String.valueOf(skuId));
        req.setStartFlag("1");
        String procInstId = bpmStartBusinService.bpmStart(req).getProcInstId();
        return processEngine.processInstance(procInstId).getTasks().get(0).getTaskId();
    }

    /**
     * The table name is concatenated into the SQL; callers pass only fixed task-table names. Every
     * row gets the shared SUPPLIER.
     */
    private void insertTask(String table, String taskId, long skuId) {
        jdbc.update("INSERT INTO " + table + " (task_id, sku_id, supplier_id) VALUES (?, ?, ?)", taskId, skuId, SUPPLIER);
    }

    private Map<String, Object> taskRow(String table, String taskId) {
        return row("SELECT * FROM " + table + " WHERE task_id = ?", taskId);
    }

    /** skuIdsAndTaskIds: skuId, taskId, skuId, taskId, ... */
    private static SkuStatusChangeReqBO statusChange(String businessType, String seqFlowId, Object... skuIdsAndTaskIds) {
        // Steps through the varargs two at a time, for example (1L, task1, 2L, task2) gives two
        // tasks. An odd count fails on i + 1 and a wrong type fails on the cast. All tasks share
        // the business type, flow, comment and operator name.
        List<SkuStatusChangeTaskVO> tasks = new ArrayList<>();
        for (int i = 0; i < skuIdsAndTaskIds.length; i += 2) {
            SkuStatusChangeTaskVO task = new SkuStatusChangeTaskVO();
            task.setSkuId((Long) skuIdsAndTaskIds[i]);
            task.setTaskId((String) skuIdsAndTaskIds[i + 1]);
            task.setBusinessType(businessType);
            task.setSeqFlowId(seqFlowId);
            task.setComment("同意");
            task.setOperateName("审批人");
            tasks.add(task);
        }
        SkuStatusChangeReqBO req = new SkuStatusChangeReqBO();
        req.setAgreementId(AGREEMENT);
        req.setSupplierId(SUPPLIER);
        req.setUserId(USER);
        req.setUserName("审批人");
        req.setSkuStatusChangeTaskList(tasks);
        return req;
    }
}
