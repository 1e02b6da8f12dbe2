/*
 * Wraps a user, a formula ID and the list of AddAgrDetailChangeBO entries to save.
 */
package com.elreno.commodity.busi.bo.agreement;

import java.util.List;

import lombok.Data;

@Data
public class AddAgrDetailChangeReqBO {

    private Long userId;

    private Long formulaId;

    private List<AddAgrDetailChangeBO> agrDeatailChangeList;
}
