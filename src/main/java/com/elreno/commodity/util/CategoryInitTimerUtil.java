/*
 * Servlet context listener that, once the web application starts, rebuilds an in-memory catalog
 * tree on a background Timer, right away and then every five minutes. Each run reads top-level
 * catalogs for channels 0, 1, 2 and 5 through the mapper, then for each one its children and each
 * child's children. It builds a map keyed by channel and parent id and hands it to
 * QryOthLevelCommodityCatalogServiceImpl via setMap. Destroying the context cancels the timer;
 * main runs the same task outside a servlet container.
 */
package com.elreno.commodity.util;

import com.elreno.commodity.busi.bo.catalog.BusiQryCommodityCatalogReqBO;
import com.elreno.commodity.busi.bo.catalog.BusiQryCommodityCatalogRspBO;
import com.elreno.commodity.busi.bo.catalog.QryOthLevelCommodityCatalogRspBO;
import com.elreno.commodity.busi.impl.QryOthLevelCommodityCatalogServiceImpl;
import com.elreno.commodity.dao.CommodityGuideCatalogMapper;
import com.elreno.commodity.po.CommodityGuideCatalogPO;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.db.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

public class CategoryInitTimerUtil implements ServletContextListener {
	
		private final static Logger logger = LoggerFactory.getLogger(CategoryInitTimerUtil.class);
		private ServletContext servletContext;
		/**
		 * Shared with CategoryTask, which reads it on the timer thread, so it must be set before
		 * the task is scheduled.
		 */
		private CommodityGuideCatalogMapper commodityGuideCatalogMapper;
		private Timer timer;
		@Override
		public void contextDestroyed(ServletContextEvent event) {
			System.out.println("servletContext被销毁");
			if (timer != null) {
				timer.cancel();
			}
		}
		@Override
		public void contextInitialized(ServletContextEvent event) {
			servletContext = event.getServletContext();
			// Looked up by bean name through SpringContextUtil, because nothing in this class
			// injects it.
			commodityGuideCatalogMapper = (CommodityGuideCatalogMapper)SpringContextUtil.getBean("commodityGuideCatalogMapper");
			timer = new Timer();
			CategoryTask task=new CategoryTask();
			// Delay start is now and period is 5*60*1000 = 300000 ms, so the first load runs at
			// once and later ones follow every five minutes.
			timer.schedule(task,new Date(), 5*60*1000);
		}
		/**
		 * Non-static inner class so run can use the enclosing instance's mapper; that is why main
		 * creates it with timerutil.new.
		 */
		public class CategoryTask extends TimerTask{
			
			@Override
			public void run() {
				// 一次加载失败不终止定时器，下个周期再加载
				try {
				logger.debug("加载类目开始");
				List<CommodityGuideCatalogPO> commodityCatalogListChannel = new ArrayList<>();
				List<CommodityGuideCatalogPO> commodityCatalogListChannel0 = new ArrayList<>();
				List<CommodityGuideCatalogPO> commodityCatalogListChannel1 = new ArrayList<>();
				List<CommodityGuideCatalogPO> commodityCatalogListChannel2 = new ArrayList<>();
				List<CommodityGuideCatalogPO> commodityCatalogListChannel5 = new ArrayList<>();

				BusiQryCommodityCatalogReqBO busiQryCommodityCatalogReqBO = new BusiQryCommodityCatalogReqBO();
				busiQryCommodityCatalogReqBO.setUpperCatalogId(0L);
				busiQryCommodityCatalogReqBO.setPageNo(1);//pageNo=1 未写入map
				busiQryCommodityCatalogReqBO.setPageSize(12);//pageSize=12  未写入map
				busiQryCommodityCatalogReqBO.setChannelId(0);
				// The Page is built from pageNo 1 with size 100, so the pageSize of 12 set above
				// is not what this query is given.
				Page<Map<String, Object>> page = new Page<Map<String, Object>>(busiQryCommodityCatalogReqBO.getPageNo(), 100);
				commodityCatalogListChannel0 = commodityGuideCatalogMapper.getListbyBusiCatReqBO(busiQryCommodityCatalogReqBO,page);
				busiQryCommodityCatalogReqBO.setChannelId(1);
				page = new Page<Map<String, Object>>(busiQryCommodityCatalogReqBO.getPageNo(), 100);
				commodityCatalogListChannel1 = commodityGuideCatalogMapper.getListbyBusiCatReqBO(busiQryCommodityCatalogReqBO,page);
				busiQryCommodityCatalogReqBO.setChannelId(2);
				page = new Page<Map<String, Object>>(busiQryCommodityCatalogReqBO.getPageNo(), 100);
				commodityCatalogListChannel2 = commodityGuideCatalogMapper.getListbyBusiCatReqBO(busiQryCommodityCatalogReqBO,page);
				busiQryCommodityCatalogReqBO.setChannelId(5);
				page = new Page<Map<String, Object>>(busiQryCommodityCatalogReqBO.getPageNo(), 100);
				commodityCatalogListChannel5 = commodityGuideCatalogMapper.getListbyBusiCatReqBO(busiQryCommodityCatalogReqBO,page);

				// Merged in channel order 0, 1, 2, 5, which fixes the order in which map entries
				// are built.
				commodityCatalogListChannel.addAll(commodityCatalogListChannel0);
				commodityCatalogListChannel.addAll(commodityCatalogListChannel1);
				commodityCatalogListChannel.addAll(commodityCatalogListChannel2);
				commodityCatalogListChannel.addAll(commodityCatalogListChannel5);

				Map<String,RspPageBO<QryOthLevelCommodityCatalogRspBO>> map = new HashMap<String, RspPageBO<QryOthLevelCommodityCatalogRspBO>>();
				for (int k=0;k<commodityCatalogListChannel.size();k++){
					List<QryOthLevelCommodityCatalogRspBO> rsp1 = new ArrayList<QryOthLevelCommodityCatalogRspBO>();
					RspPageBO<QryOthLevelCommodityCatalogRspBO> rsp = new RspPageBO<QryOthLevelCommodityCatalogRspBO>();
					BusiQryCommodityCatalogReqBO reqBo = new BusiQryCommodityCatalogReqBO();
					reqBo.setChannelId(commodityCatalogListChannel.get(k).getChannelId());
					reqBo.setUpperCatalogId(commodityCatalogListChannel.get(k).getGuideCatalogId());

					// This passes the Page last created, for channel 5, not a fresh one, so
					// recordsTotal and total below read from that same object after this call.
					List<CommodityGuideCatalogPO> commodityCatalogList = commodityGuideCatalogMapper.getListbyBusiCatReqBO(reqBo, page);

					for (int i=0; i < commodityCatalogList.size(); i++){
						BusiQryCommodityCatalogReqBO busiQryCommodityCatalogReqBO1 = new BusiQryCommodityCatalogReqBO();
						busiQryCommodityCatalogReqBO1.setChannelId(commodityCatalogList.get(i).getChannelId());
						busiQryCommodityCatalogReqBO1.setUpperCatalogId(commodityCatalogList.get(i).getGuideCatalogId());
						// A fresh page 1 of size 100 for each grandchild query, so these queries
						// do not share paging state.
						Page<Map<String, Object>> page1 = new Page<Map<String, Object>>(1, 100);
						List<CommodityGuideCatalogPO> commodityCatalogList1 = commodityGuideCatalogMapper.getListbyBusiCatReqBO(busiQryCommodityCatalogReqBO1,page1);
						List<BusiQryCommodityCatalogRspBO> commodityCatalogBOList = new ArrayList<BusiQryCommodityCatalogRspBO>();

						for (int j=0; j < commodityCatalogList1.size(); j++){
							BusiQryCommodityCatalogRspBO busiQryCommodityCatalogRspBO = new BusiQryCommodityCatalogRspBO();
							// Spring copies same-named properties from the PO to the response BO,
							// so any field whose name differs between them stays unset.
							BeanUtils.copyProperties(commodityCatalogList1.get(j),busiQryCommodityCatalogRspBO);

							commodityCatalogBOList.add(busiQryCommodityCatalogRspBO);
						}

						QryOthLevelCommodityCatalogRspBO rsp2 = new QryOthLevelCommodityCatalogRspBO();
						rsp2.setGuideCatalogId(commodityCatalogList.get(i).getGuideCatalogId());
						rsp2.setCatalogLevel(commodityCatalogList.get(i).getCatalogLevel());
						rsp2.setCatalogName(commodityCatalogList.get(i).getCatalogName());
						rsp2.setCatalogStatus(commodityCatalogList.get(i).getCatalogStatus());
						rsp2.setChannelId(commodityCatalogList.get(i).getChannelId());
						rsp2.setUpperCatalogId(commodityCatalogList.get(i).getUpperCatalogId());
						rsp2.setUpperCatalogName(commodityCatalogList.get(i).getUpperCatalogName());
						rsp2.setViewOrder(commodityCatalogList.get(i).getViewOrder());
						rsp2.setRows(commodityCatalogBOList);

						rsp1.add(rsp2);
					}
					rsp.setRows(rsp1);

					rsp.setRecordsTotal(page.getTotalCount());
					rsp.setTotal(page.getTotalPages());
					rsp.setRespCode("0000");
					rsp.setRespDesc("成功");
					// Key is channel id, an underscore, then parent id, e.g. channel 1 and catalog
					// 37 give "1_37"; a repeated pair replaces the earlier entry, and a null id
					// throws here, jumping to the catch.
					map.put((reqBo.getChannelId().toString()+"_"+reqBo.getUpperCatalogId().toString()),rsp);
				}
				// The map reaches the service only after every entry is built, so a run that fails
				// partway hands nothing over.
				QryOthLevelCommodityCatalogServiceImpl qryOthLevelCommodityCatalogServiceImpl = new QryOthLevelCommodityCatalogServiceImpl();
				qryOthLevelCommodityCatalogServiceImpl.setMap(map);
				logger.debug("加载类目结束，所有类目信息："+map.toString());
				} catch (Exception e) {
					logger.error("加载类目失败", e);
				}
			}
			
		}
		/**
		 * Loads applicationContext.xml from the classpath first, then looks up the mapper, and
		 * runs the task on a non-daemon Timer that keeps the JVM alive.
		 */
		public static void  main(String[] args)
		{
			new org.springframework.context.support.ClassPathXmlApplicationContext("applicationContext.xml");
			Timer timer = new Timer();
			CategoryInitTimerUtil timerutil = new CategoryInitTimerUtil();
			timerutil.commodityGuideCatalogMapper = (CommodityGuideCatalogMapper)SpringContextUtil.getBean("commodityGuideCatalogMapper");
			CategoryInitTimerUtil.CategoryTask  task = timerutil.new CategoryTask();
			timer.schedule(task,new Date(), 5*60*1000);
		}




}
