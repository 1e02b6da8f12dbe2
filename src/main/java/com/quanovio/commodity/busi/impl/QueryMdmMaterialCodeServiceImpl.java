/*
 * Returns one page of master-data material codes matching a free-text filter. A missing page
 * number or page size defaults to 1 or 10 on the request itself. The mapper fills a list of
 * EMdmMaterial for the Page, and each row becomes a response item. Errors do not propagate: they
 * are logged and reported through response code 8888, and the page fields are still filled.
 */
package com.quanovio.commodity.busi.impl;

import com.quanovio.commodity.busi.QueryMdmMaterialCodeService;
import com.quanovio.commodity.busi.bo.QueryMdmMaterialCodeReqBO;
import com.quanovio.commodity.busi.bo.QueryMdmMaterialCodeRspBO;
import com.elreno.commodity.dao.EMdmMaterialMapper;
import com.elreno.commodity.po.EMdmMaterial;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.db.Page;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能说明：分页查询主数据物料编码
 */
@Service("queryMdmMaterialCodeService")
public class QueryMdmMaterialCodeServiceImpl implements QueryMdmMaterialCodeService {
    // 日志
    private static final Logger logger = LoggerFactory.getLogger(QueryMdmMaterialCodeServiceImpl.class);
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    @Autowired
    private EMdmMaterialMapper eMdmMaterialMapper;

    public RspPageBO<QueryMdmMaterialCodeRspBO> queryMdmMaterialCode(QueryMdmMaterialCodeReqBO queryMdmMaterialCodeReqBO) {
        if (isDebugEnabled){
            logger.debug("分页查询主数据物料编码服务入参："+queryMdmMaterialCodeReqBO.toString());
        }

        RspPageBO<QueryMdmMaterialCodeRspBO> rspPage = new RspPageBO<>();
        List<QueryMdmMaterialCodeRspBO> queryMdmMaterialCodeRspBOs = new ArrayList<>();

        // The defaults are written back into the request, so the later setPageNo echoes 1 when no
        // page number was given.
        if(null == queryMdmMaterialCodeReqBO.getPageNo()){
            queryMdmMaterialCodeReqBO.setPageNo(1);
        }
        if(null == queryMdmMaterialCodeReqBO.getPageSize()){
            queryMdmMaterialCodeReqBO.setPageSize(10);
        }

        Page<EMdmMaterial> page = new Page<>(queryMdmMaterialCodeReqBO.getPageNo(), queryMdmMaterialCodeReqBO.getPageSize());
        try {
            List<EMdmMaterial> eMdmMaterialList = eMdmMaterialMapper.qryMaterialCodeByPage(page, queryMdmMaterialCodeReqBO.getQryText());
            for(EMdmMaterial value : eMdmMaterialList){
                QueryMdmMaterialCodeRspBO bo = new QueryMdmMaterialCodeRspBO();
                // The material code serves both as the id and, through String.valueOf, as the
                // display text, so each item's text is the string form of its code.
                bo.setMaterialId(value.getMaterialCode());
                bo.setLongDesc(value.getLongDesc());
                bo.setText(String.valueOf(value.getMaterialCode()));
                queryMdmMaterialCodeRspBOs.add(bo);
            }
            rspPage.setRespCode("0000");
            rspPage.setRespDesc("成功");
        } catch (Exception e) {
            logger.error("分页查询主数据物料编码服务出错",e);
            rspPage.setRespCode("8888");
            rspPage.setRespDesc("失败");
        }
        // Runs on both the success and failure paths; after a failure, rows is the empty list and
        // the totals are whatever page holds.
        rspPage.setPageNo(queryMdmMaterialCodeReqBO.getPageNo());
        rspPage.setRecordsTotal(page.getTotalCount());
        rspPage.setRows(queryMdmMaterialCodeRspBOs);
        rspPage.setTotal(page.getTotalPages());

        return rspPage;
    }
}
