package com.elreno.commodity.dao;

import com.elreno.commodity.busi.bo.QryArgSkuOffShelfReqBO;
import com.elreno.commodity.busi.bo.QryChangeSkuInfoReqBO;
import com.elreno.commodity.busi.bo.QryOffShelfSkuLogReqBO;
import com.elreno.commodity.busi.bo.QryOffShelvesApproveReqBO;
import com.elreno.commodity.busi.bo.QryOnShelvesApproveReqBO;
import com.elreno.commodity.busi.bo.QryRecoveryOnShelveSkusByAgrIdReqBO;
import com.elreno.commodity.busi.bo.QryRecoveryOnShelveSkusByAgrIdRspBO;
import com.elreno.commodity.busi.bo.QryRegainOnShelvesSkuReqBO;
import com.elreno.commodity.busi.bo.QrySkuDetailRspBO;
import com.quanovio.commodity.busi.bo.QryWaitOnShelfAuditSkuReqBO;
import com.elreno.commodity.busi.bo.QryWaitOnShelveSkusByMyAgrReqBO;
import com.elreno.commodity.busi.bo.QryWaitOnShelveSkusByMyAgrRspBO;
import com.elreno.commodity.busi.bo.agreement.QrySkusByAgrIdrReqBO;
import com.elreno.commodity.busi.bo.salearea.QryArgSkuBySkuIdReqBO;
import com.elreno.commodity.busi.bo.supply.BusiQryOnAndOffShelfSkuReqBO;
import com.elreno.commodity.busi.bo.supply.BusiQryOnAndOffShelfSkuRspBO;
import com.elreno.commodity.busi.bo.supply.QryPubSkusByAgrIdReqBO;
import com.elreno.commodity.busi.bo.supply.QryPubedSkusByAgrIdReqBO;
import com.elreno.commodity.busi.bo.supply.QryRegainOnShelvesSkuLogReqBO;
import com.elreno.commodity.busi.bo.supply.QryRegainOnShelvesSkuLogRspBO;
import com.elreno.commodity.busi.vo.OnShelfOrRejectSkuReqVO;
import com.elreno.commodity.busi.vo.QryArgSkuBySkuIdVO;
import com.elreno.commodity.busi.vo.QryArgSkuOffShelfVo;
import com.elreno.commodity.busi.vo.QryChangeSkuInfoRspVO;
import com.elreno.commodity.busi.vo.QryCommodityTypeIdVO;
import com.elreno.commodity.busi.vo.QryOffShelvesApproveRspVO;
import com.elreno.commodity.busi.vo.QryOnShelvesApproveRspVO;
import com.elreno.commodity.busi.vo.QryRegainOnShelvesSkuRspVO;
import com.elreno.commodity.busi.vo.QrySkuAgrRspVO;
import com.elreno.commodity.busi.vo.QrySkuInfoRspVO;
import com.quanovio.commodity.busi.vo.QryWaitOnShelfAuditSkuRspVO;
import com.elreno.commodity.busi.vo.SkuHandOffShelfVO;
import com.elreno.commodity.busi.vo.SkuPriceVO;
import com.elreno.commodity.busi.vo.agreement.QrySkusByAgrIdRspVO;
import com.elreno.commodity.busi.vo.supply.QryOffShelfSkuLogRspVO;
import com.elreno.commodity.busi.vo.supply.QryPubSkusByAgrIdReqVO;
import com.elreno.commodity.busi.vo.supply.QryPubedSkuDetailByIdRspVO;
import com.elreno.commodity.busi.vo.supply.QryPubedSkusByAgrIdRspVO;
import com.elreno.commodity.busi.vo.supply.SkuInfoChangeVO;
import com.elreno.commodity.intfce.vo.CreateApproveLogConsumerVO;
import com.elreno.commodity.po.Sku;
import com.quanovio.plugin.db.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface SkuMapper {
    /**
     * Returns the number of rows deleted. 0 means no row had this id, so a caller that needs the
     * row gone has to check the count.
     */
    int deleteByPrimaryKey(Long id);

    /**
     * The entity is the only parameter, so the SQL names its properties directly without a prefix.
     * Returns the affected row count.
     */
    int insert(Sku record);

    int insertSelective(Sku record);

    /**
     * This is a single-row select. It returns null when no row matches, and MyBatis throws
     * TooManyResultsException if the statement yields more than one row.
     */
    Sku selectByPrimaryKey(Long id);

    /**
     * 查询商品信息
     * @param skuId
     * @return
     */
    Sku selectBySkuIdAndSupplier(Long skuId, Long supId);

    /**
     * 根据外部商品id和供应商id查询商品信息
     * @param extSkuId
     * @return
     */
    Sku selectByExtSkuIdAndSupplierId(String extSkuId, Long supId);

    /**
     * Both arguments are named, so the SQL reaches entity fields as record.xxx and the supplier as
     * supplierId. An update that matches nothing returns 0 rather than failing, so callers must
     * check the count to detect that nothing was changed.
     */
    int updateByPrimaryKeySelective(@Param("record") Sku record, @Param("supplierId") Long supplierId);

    /**
     * 根据extSkuId外部商品id更新sku
     * @param record
     * @param supplierId
     * @return
     */
    int updateByEXTSkuIdSelective(@Param("record") Sku record, @Param("supplierId") Long supplierId);


    /**
     * Unlike updateByPrimaryKeySelective, this takes no supplier id. The whole Sku is the only
     * parameter, so its properties are referenced without a prefix.
     */
    int updateByPrimaryKeyWithBLOBs(Sku record);

    /**
     * Uses the same single-parameter binding as above and returns the updated row count, 0 when
     * the id matches no row.
     */
    int updateByPrimaryKey(Sku record);

    /**
     * 根据商品商家编号和商品外部编号查询商品信息
     *
     * @param supplierId 商品供应商ID
     * @param extSkuId   商品的商家编号
     * @return
     */
    Sku selectBySupplierIdAndExtSkuId(@Param("supplierId") Long supplierId, @Param("extSkuId") String extSkuId);

    /**
     * 根据外部商品Id+供应商id查询商品
     *
     * @param supplierId
     * @param extSkuId
     * @return
     */
    Sku qryBySupplierIdAndExtSkuId(@Param("supplierId") Long supplierId, @Param("extSkuId") String extSkuId);

    /**
     * 根据供应商Id和外部商品ID,且逻辑状态为已启用，查询sku列表信息
     *
     * @return
     */
    Sku selectBySupplierIdAndExtSkuIdAndState(@Param("supplierId") Long supplierId, @Param("extSkuId") String extSkuId);


    /**
     * 获取自增序列sku_id的值
     */
    Long generateSkuSeq();

    /**
     *
     * @param skuId 商品ID
     * @param supplierId 供应商ID
     * @param skuLocation 商品位置：海量or精准
     */
    Sku selDetByIdASupIdALoc(@Param("skuId") Long skuId, @Param("supplierId") Long supplierId, @Param("skuLocation")Integer skuLocation);

    /**
     * Only the Sku is passed, so any supplier or state condition has to come from properties set
     * on the record before the call.
     */
    int updateByPrimaryKeyForDel(Sku record);

    /**
     * 根据商品ids查询商品信息
     *
     * @param map
     * @return
     */
    List<Sku> qrySkuBySkuIdsAndSupplierId(Map<String,Object> map);

    /**
     * 根据商品ids查询商品信息
     *
     * @param map
     * @return
     */
    List<String> qrySkuByIdsAndSupplierId(Map<String,Object> map);

    /**
     * 先加入的商品
     * @param map
     * @return
     */
    List<Sku> selectSkuBySkuIdsAndSupplierId(Map<String,Object> map);

    /**
     * 获得供应商下全量sku 上架/已下架的
     *
     * @param supplierId 供应商id
     * @return
     */
    List<String> qrySkuIdsBySupplierId(Long supplierId);

    /**
     * 根据供应商id和商品id查询商品数据
     *
     * @param supplierId
     * @param skuIdList
     * @return
     */
    List<Sku> selectBySupIdAndSkuId(@Param("supplierId") Long supplierId, @Param("skuIds") List<Long> skuIdList);

    /**
     * @Description: 查询待上架商品
     * @param page
     * @param waitOnShelfSku
     * @param commodityTypeIds
     * @return: java.util.List<com.elreno.commodity.busi.vo.QryWaitOnShelfSkuRspVO>
     */
    List<QryWaitOnShelfAuditSkuRspVO> qryWaitOnShelfSku(Page<QryWaitOnShelfAuditSkuRspVO> page, @Param("waitOnShelfSku") QryWaitOnShelfAuditSkuReqBO waitOnShelfSku, @Param("commodityTypeIds") List<Long> commodityTypeIds);

    /**
     * @param page
     * @param record
     * @param commodityTypeIds
     * @param skuLocation 商品位置
     * @return: java.util.List<com.elreno.commodity.busi.bo.QryWaitOnShelveSkusByMyAgrRspBO>
     */
    List<QryWaitOnShelveSkusByMyAgrRspBO> qrySkuByAgrId(@Param("page") Page<QryWaitOnShelveSkusByMyAgrReqBO> page, @Param("record") QryWaitOnShelveSkusByMyAgrReqBO record, @Param("commodityTypeIds") List<Long> commodityTypeIds,@Param("skuLocation") Byte skuLocation);

    /**
     * 批量上架sku
     *
     * @param skuStatus 修改后的状态
     * @param flag      接口标志(上架=DictionaryConst.ON_SHELVE_FALSE (否=0)
     * @param param     商品参数
     * @return
     */
    int updateSkuStateBatchBySkuId(@Param("skuState") Integer skuStatus, @Param("flag") Integer flag, @Param("userId") Long userId,
                                   @Param("param") OnShelfOrRejectSkuReqVO param);

    /**
     * 查询目录信息
     *
     * @param supplierId
     * @param skuIds
     * @return
     */
    List<Sku> selectBySupplierAndSkuId(@Param("supplierId") Long supplierId, @Param("skuIds") List<Long> skuIds);

    /**
     * 根据商品ID查询sku分类id
     *
     * @param supplierId
     * @param skuIds
     * @return
     */
    List<CreateApproveLogConsumerVO> selectCatalogBySkuIds(@Param("supplierId") Long supplierId, @Param("skuIds") List<Long> skuIds);

    /***
     * 批量根据商品id下架校验商品信息
     *
     * @param supplierId
     * @param skuStatus 待下架
     * @param skuIds
     * @return
     */
    List<Sku> selectByIdAndState(@Param("supplierId") Long supplierId, @Param("skuState") Integer skuStatus, @Param("skuIds") List<Long> skuIds);

    /***
     * 批量根据商品id下架商品
     *
     * @param skuStatus 已下架
     * @param userId 登录信息
     * @param param 商品参数
     * @return
     */
    int updateSkuStateOffShelfBySkuId(@Param("skuState") Integer skuStatus, @Param("userId") Long userId, @Param("param") SkuHandOffShelfVO param);

    /**
     * 根据外部商品id查询商品信息
     * @param supplierId
     * @param extSkuIds
     * @return
     */
    List<SkuPriceVO> selectSkuBySupExtSkuIds(@Param("supplierId") Long supplierId, @Param("extSkuIds") List<String> extSkuIds);

    /**
     * 根据sku的外部id对skuStatus进行修改
     * @param sku
     * @return
     */
    int updateSkuStateByExtSkuId(Sku sku);

    /**
     * 下机场景查询品牌
     * @param brandId
     * @return
     */
    List<Long> selectByBrandId(Long brandId);

    /**
     * 下机场景查询类型，商品类型
     * @param typeId
     * @return
     */
    List<Long> selectByTypeId(Long typeId);

    /**
     * 下机场景查询典型规格
     * @param commoditySpecId
     * @return
     */
    List<Long> selectByCommoditySpecId(Long commoditySpecId);

    /**
     * 下机场景查询三级分类
     * @param l3Catalog
     * @return
     */
    List<Long> selectByl3Catalog(Long l3Catalog);

    /**
     * 下机场景查询二级分类
     * @param l2Catalog
     * @return
     */
    List<Long> selectByl2Catalog(Long l2Catalog);

    /**
     * 下机场景查询一级分类
     * @param l1Catalog
     * @return
     */
    List<Long> selectByl1Catalog(Long l1Catalog);

    /**
     * 商品详情查询sku
     * @param id
     * @param sup
     * @return
     */
    QrySkuInfoRspVO selectSkuInfo(Long id, Long sup);

    /**
     * 商品详情查询协议、供应商、sku三表一起查询
     * @param param
     * @return
     */
    List<QrySkuAgrRspVO>  selectSkuInfoBySupAgrSkuIds(HashMap param);

    /**
     * 商品中心 商品详情 信息
     * @param param
     * @return
     */
    QrySkuDetailRspBO selectSkuInfoById(HashMap param);

    /**
     * 查询供应商下已存在的skuId
     * @param supplierId
     * @param skuids
     * @return
     */
    List<Long> skuIsExist(@Param("supplierId") Long supplierId,@Param("skuids") List<Long> skuids);

    /**
     * @param skuids sku集合
     * @return: java.util.List<com.elreno.commodity.busi.vo.QryCommodityTypeIdVO>
     */
    List<QryCommodityTypeIdVO> qryCommodityType(@Param("supplierId") Long supplierId,@Param("skuids") List<Long> skuids);

    /**
     * Both arguments are unannotated, so the SQL sees them by position (param1 is skuId, param2 is
     * supplierId). Swapping the argument order silently changes the query. The map is keyed by the
     * result columns and is null when no row matches.
     */
    Map<String,Object> selectById(Long skuId, Long supplierId);
    /**
     * Parameters are named, so the SQL uses agreementId, supplierId and skuId. A query with no
     * matches yields an empty list, never null, because MyBatis always returns a list for list
     * results.
     */
    List<QryArgSkuBySkuIdVO> qryArgSkuBySkuId(@Param("agreementId") Long agreementId , @Param("supplierId")Long supplierId, @Param("skuId")Long skuId);

    /**
     * 根据供应商id和skuids查询skuids 注意协议状态不对的
     * @param agreementId
     * @param supplierId
     * @param skuId
     * @return
     */
    List<QryArgSkuBySkuIdVO> qryArgSkuBySkuId(@Param("page") Page<QryArgSkuBySkuIdReqBO> page, @Param("agreementId") Long agreementId , @Param("supplierId")Long supplierId, @Param("skuId")Long skuId);

    /**
     * The id list is bound under "ids", separately from the filter object, so the SQL reads it as
     * ids and the filters as record.xxx. The Page is passed first and is also reachable as "page".
     * The result is an empty list rather than null when nothing matches.
     */
    List<QrySkusByAgrIdRspVO> qrySkuSByAgrSkuIdsAndNameStatus(@Param("page") Page<QrySkusByAgrIdrReqBO> page, @Param("ids")List<Long> ids,@Param("record") QrySkusByAgrIdrReqBO record);

    /**
     * @Description: 协议维度下机
     * @param param
     * @param commodityTypeIds
     * @return: java.util.List<com.elreno.commodity.busi.vo.QryArgSkuOffShelfVo>
     */
    List<QryArgSkuOffShelfVo> qryArgSkuOffShelf(Page<QryArgSkuOffShelfVo> page, @Param("param") QryArgSkuOffShelfReqBO param, @Param("commodityTypeIds") List<Long> commodityTypeIds);

    /**
     * @Description: 根据商品id供应商id查询sku
     * @param skuId 商品id
     * @param supplierId 供应商id
     * @param skuLocation 商品位置
     * @param skuStatusList 状态
     * @return: com.elreno.commodity.po.Sku
     */
    Sku selectByIdsAndStatus(@Param("skuId") Long skuId, @Param("supplierId") Long supplierId, @Param("skuLocation") int skuLocation, @Param("skuStatusList") List<Integer> skuStatusList);

    /**
     * @Description:  待回收商品列表
     * @param qryRecoOnShelveSkuByAgrId
     * @param commodityTypeIds
     * @return: java.util.List<com.elreno.commodity.busi.bo.QryRecoveryOnShelveSkusByAgrIdRspBO>
     */

    List<QryRecoveryOnShelveSkusByAgrIdRspBO> qryRecoOnShelveSkuByAgrId(@Param("page") Page<QryRecoveryOnShelveSkusByAgrIdReqBO> page,
                                                                         @Param("record")QryRecoveryOnShelveSkusByAgrIdReqBO qryRecoOnShelveSkuByAgrId, @Param("commodityTypeIds") List<Long> commodityTypeIds);

    /**
     * @Description: 商品维度上架查询
     * @param qryOnShelvesApprove
     * @param commodityTypeIds
     * @return: java.util.List<com.elreno.commodity.busi.vo.QryOnShelvesApproveRspVO>
     */
    List<QryOnShelvesApproveRspVO> qryOnShelvesApprove(Page<QryOnShelvesApproveRspVO> page, @Param("qryOnShelvesApprove")QryOnShelvesApproveReqBO qryOnShelvesApprove,
                                                @Param("commodityTypeIds") List<Long> commodityTypeIds, @Param("skus") List<Sku> skus, @Param("supplierId") Long supplierId);

    /**
     * @Description: 商品维度重新上架
     * @param qryRegainOnShelvesSku
     * @param commodityTypeIds
     * @return: java.util.List<com.elreno.commodity.busi.vo.QryRegainOnShelvesSkuRspVO>
     */
    List<QryRegainOnShelvesSkuRspVO> qryRegainOnShelvesSku(Page<QryRegainOnShelvesSkuRspVO> page, @Param("qryRegainOnShelvesSku")QryRegainOnShelvesSkuReqBO qryRegainOnShelvesSku,
                                                @Param("commodityTypeIds") List<Long> commodityTypeIds, @Param("skus") List<Sku> skus);

    /**
     * @Description: 商品维度下架
     * @param qryOffShelvesApprove
     * @param commodityTypeIds
     * @return: java.util.List<com.elreno.commodity.busi.vo.QryOffShelvesApproveRspVO>
     */
    List<QryOffShelvesApproveRspVO> qryOffShelvesApprove(Page<QryOffShelvesApproveRspVO> page, @Param("qryOffShelvesApprove")QryOffShelvesApproveReqBO qryOffShelvesApprove,
                                                         @Param("commodityTypeIds") List<Long> commodityTypeIds, @Param("skus") List<Sku> skus);

    /**
     * @Description: 商品信息变更审核查询
     * @param qryChangeSkuInfo
     * @param commodityTypeIds
     * @return: java.util.List<com.elreno.commodity.busi.vo.QryChangeSkuInfoRspVO>
     */
    List<QryChangeSkuInfoRspVO> qryChangeSkuInfo(Page<QryChangeSkuInfoRspVO> page, @Param("qryChangeSkuInfo")QryChangeSkuInfoReqBO qryChangeSkuInfo,
                                                       @Param("commodityTypeIds") List<Long> commodityTypeIds, @Param("skus") List<Sku> skus);
    /**
     * 根据商品ID列表修改商品状态
     *
     * @param
     * @return
     */
    int updateSkuStateBatchByIds(@Param("skuIdList") List<Long> skuIds, @Param("supplierId") Long supplierId, @Param("userId")Long userId, @Param("skuStaus") int skuStatus);

    /**
     * @Description: 待上架商品列表
     * @param page
     * @param qrySaleSkusByMyAgr
     * @param commodityTypeIds
     * @return: java.util.List<com.elreno.commodity.busi.bo.QryWaitOnShelveSkusByMyAgrRspBO>
     */
    List<QryWaitOnShelveSkusByMyAgrRspBO> QryWaitOnShelveSkusByMyAgr(@Param("page") Page<QryWaitOnShelveSkusByMyAgrReqBO> page,
                                                                     @Param("record")QryWaitOnShelveSkusByMyAgrReqBO qrySaleSkusByMyAgr, @Param("commodityTypeIds") List<Long> commodityTypeIds);

    /**
     * @Description: 我的协议商品数量
     * @return: Integer
     */
    public Integer qrySkuCntBySkuIdAndAgrId(@Param("agreementId") Long agreementId, @Param("supplierId") Long supplierId, @Param("skuStatus") Byte skuStatus,@Param("skuLocation") Byte skuLocation);

    /**
     * @Description: 获取储备商品列表
     * @param page
     * @param qryPubSkusByAgrId
     * @param commodityTypeIds
     * @return: java.util.List<com.elreno.commodity.busi.vo.supply.QryPubSkusByAgrIdReqVO>
     */
    List<QryPubSkusByAgrIdReqVO> qryPubSkusByAgrId(Page<QryPubSkusByAgrIdReqBO> page, @Param("record") QryPubSkusByAgrIdReqBO qryPubSkusByAgrId, @Param("commodityTypeIds") List<Long> commodityTypeIds,@Param("agrStatus") Byte argStatus,@Param("skuLocation") Byte skuLocation );

    /**
     * @Description: 根据skuId查询sku已发布商品详情
     * @param skuId 商品id
     * @param supplierId 供应商id
     * @return: com.elreno.commodity.busi.vo.supply.QryPubedSkuDetailByIdRspVO
     */
    QryPubedSkuDetailByIdRspVO qrySkuInfoAndPriceById(Long skuId, Long supplierId);

    /**
     * @Description: 获取自增序列sku_id的值
     */
    Long generatePASkuSeq();

    /**
     * @Description: 根据商品ID查询商品基本信息
     * @param skuId 商品id
     * @param supplierId 供应商id
     * @return: com.elreno.commodity.po.Sku
     */
    Sku selectBySkuIdAndSupplierId(Long skuId, Long supplierId);

    /**
     * @param page
     * @param qryOffShelfSkuLog
     * @param list
     * @return: java.util.List<com.elreno.commodity.busi.vo.supply.QryOffShelfSkuLogRspVO>
     */
    List<QryOffShelfSkuLogRspVO> qrySkuByConditions(Page<QryOffShelfSkuLogReqBO> page, @Param("record") QryOffShelfSkuLogReqBO qryOffShelfSkuLog, @Param("commodityTypeIds") List<Long> list);

    /**
     * @Description: 查询商品维度上下机变更记录
     * @param qryOnAndOffShelfSku
     * @return: java.util.List<com.elreno.commodity.busi.bo.supply.BusiQryOnAndOffShelfSkuRspBO>
     */
    List<BusiQryOnAndOffShelfSkuRspBO> selectOnAndOffShelfSku(@Param("page") Page<BusiQryOnAndOffShelfSkuReqBO> page,@Param("record") BusiQryOnAndOffShelfSkuReqBO qryOnAndOffShelfSku, @Param("ids") List<Long> skuIds);

    /**
     * @Description: 根据协议获取已发布商品列表
     * @param qryPubedSkusByAgrId
     * @return: java.util.List<com.elreno.commodity.busi.vo.supply.QryPubedSkusByAgrIdRspVO>
     */
    List<QryPubedSkusByAgrIdRspVO> qryPubedSkusByAgrId(Page<QryPubedSkusByAgrIdReqBO> page, @Param("record") QryPubedSkusByAgrIdReqBO qryPubedSkusByAgrId,
                                                       @Param("commodityTypeIds") List<Long> commodityTypeIds, @Param("agrStatus") Byte agrStatus);

    /**
     * @Description: 商品维度查询重新上架列表:查询重新上架商品列表
     * @param qryRegainOnShelvesSkuBO
     * @param commodityTypeIds
     * @return: java.util.List<com.elreno.commodity.busi.bo.supply.QryRegainOnShelvesSkuLogRspBO>
     */
    List<QryRegainOnShelvesSkuLogRspBO> selectRegainOnShelvesSku(Page<QryRegainOnShelvesSkuLogReqBO> page, @Param("record") QryRegainOnShelvesSkuLogReqBO qryRegainOnShelvesSkuBO, @Param("ids") List<Long> commodityTypeIds);

    /**
     * @Description: 查询商品信息
     * @param skuId
     * @param supId
     * @return: com.elreno.commodity.busi.vo.supply.SkuInfoChangeVO
     */
    SkuInfoChangeVO qrySkuById(Long skuId, Long supId);

    /**
     * @Description: 查询商品
     * @param commodityTypeId 三级分类id
     * @param supplierId 供应商id
     * @param skuId 商品id
     * @return: java.util.List<java.lang.Long>
     */
    List<Long> selectBycomTypeIdAndSupId(@Param("commodityTypeId") Long commodityTypeId, @Param("supplierId") Long supplierId, @Param("skuId") Long skuId,@Param("skuLocation") Byte skuLocation);

    /**
     * @Description: 根据供应商ID查询商品信息
     * @param supplierId
     * @return: java.util.List<java.lang.Long>
     */
    List<Long> selectBySupId(@Param("supplierId") Long supplierId, @Param("skuId") Long skuId,@Param("skuLocation") Byte skuLocation);

    /**
     * 查询协议下铺货商的商品
     * @param supplierId 铺货商ID
     * @param agreementId 协议ID
     * @param skuLocation 商品位置
     */
    List<Sku> qrySkuByAgrAndSup(Long supplierId, Long agreementId, Byte skuLocation);

    /**
     * 批量更新商品主图
     * @param skuList 商品（skuId、主图、更新人、更新时间）
     * @param supplierId 铺货商ID
     */
    int updateSkuPicBatchBySkuId(List<Sku> skuList, Long supplierId);
}
