/*
 * Declares the MyBatis persistence operations for commodity types: primary-key insert, update,
 * delete and select on CommodityType, single-row lookups by type code or catalog id, paged name
 * searches that return CommodityTypePO rows, and tax-code queries that return
 * QryCommodityTaxCodeVO views. The @Param names are the keys the mapped SQL uses to read each
 * argument.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.busi.vo.QryCommodityTaxCodeVO;
import com.elreno.commodity.po.CommodityType;
import com.elreno.commodity.po.CommodityTypePO;
import com.elreno.commodity.po.EMdmMaterial;
import com.quanovio.plugin.db.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CommodityTypeMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CommodityType record);

    int insertSelective(CommodityType record);

    CommodityType selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommodityType record);

    int updateByPrimaryKey(CommodityType record);

    CommodityType selectByTypeCodeAndIsDelete(Long typeCode, Long isDeleted);

	/**
	 * 查询商品类型列表
	 * @param commodityTypeName 商品类型
	 * @param page  分页
	 * @throws Exception
	 */
	List<CommodityTypePO> getListByName(@Param("commodityTypeName") String commodityTypeName,Page<CommodityTypePO> page)
			throws Exception;

	/**
	 * 查询商品类型列表
	 * @param channelId
	 * @param commodityTypeName 商品类型
	 * @param page  分页
	 */
	List<CommodityTypePO> getList(@Param("channelId") int channelId,@Param("commodityTypeName") String commodityTypeName,Page<CommodityTypePO> page);

	/**
	 * 查询商品类型列表
     * @param guideCatalogId 指导目录版本编号
	 * @param commodityTypeName 商品类型
	 * @param page  分页
	 */
	List<CommodityTypePO> getListByGuideCatalogId(@Param("guideCatalogId") Long guideCatalogId,@Param("commodityTypeName") String commodityTypeName,Page<CommodityTypePO> page);

	/**
	 * The whole id list is bound under the key list, which is what a foreach in the statement
	 * iterates. The result is a list of ids, not a boolean.
	 */
	List<Long> isHaveCommodityType(@Param("list") List<Long> list);

	/**
	 * This overload filters by supplier and SKU ids, while the one below takes commodity type ids.
	 * Both return the same view type.
	 */
	List<QryCommodityTaxCodeVO> qryCommodityTaxCode(@Param("supplierId")Long supplierId, @Param("skuids")List<Long> skuids);

    List<QryCommodityTaxCodeVO> qryCommodityTaxCode(@Param("commodityTypeIds")List<Long> commodityTypeIds);

    CommodityType selectByCatalogId(Long catalogId);

    /**
     * 根据id查询各级物料信息
     * @param eMdmMaterialList
     */
    List<CommodityType> selectByEMdmMaterialCatalogId(@Param("eMdmMaterialList") List<EMdmMaterial> eMdmMaterialList);

    /**
     * Takes the catalog id as a String, where selectByCatalogId takes a Long.
     */
    CommodityType selectByCatalogIdStr(String catalogId);
}
