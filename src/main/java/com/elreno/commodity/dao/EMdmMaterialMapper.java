/*
 * Looks up materials, either by a paged search on free query text or by a single read on material
 * code.
 */
package com.elreno.commodity.dao;

import java.util.List;

import com.elreno.commodity.po.EMdmMaterial;
import com.quanovio.plugin.db.Page;

public interface EMdmMaterialMapper {

    List<EMdmMaterial> qryMaterialCodeByPage(Page<EMdmMaterial> page, String qryText);

    EMdmMaterial selectByCode(String materialCode);
}
