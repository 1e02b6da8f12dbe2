/*
 * Holds one record's values as a mutable bean whose nineteen fields are all nullable references,
 * each read and written through a matching getter and setter. Nothing here validates, converts or
 * orders the calls, and with no declared constructor a new instance starts with every field null.
 */
package com.elreno.commodity.po;

import java.util.Date;

/**
 * No equals or hashCode is declared, so two instances with identical field values compare unequal
 * and hash as distinct keys in sets and maps.
 */
public class SkuInfoChangeLog {
    private Long approveId;

    private String procInstlId;

    private Long changeId;

    private Long skuId;

    /**
     * The Byte fields accept any value from -128 to 127 or null; nothing in this class limits them
     * to a fixed set of codes.
     */
    private Byte skuLocation;

    private Long supplierId;
    
    private Long agreementId;

    private Long agreementSkuId;

    private Byte approveType;

    private Byte approveStatus;

    private Long createLoginId;

    private String createLoginName;

    /**
     * Date is mutable and kept by reference, so the object a caller passes in or gets back is the
     * same instance held here.
     */
    private Date createTime;

    private Long updateLoginId;

    private String updateLoginName;

    private Date updateTime;

    /**
     * Held as a Byte rather than a boolean, so an unset value is null; for example, getIsDelete()
     * == 1 unboxes and throws NullPointerException on a fresh instance.
     */
    private Byte isDelete;

    private String remark;

    private Byte approveResult;


	public Long getApproveId() {
        return approveId;
    }



    public Long getSkuId() {
        return skuId;
    }



    public Long getSupplierId() {
        return supplierId;
    }

    
    public Long getAgreementId() {
		return agreementId;
	}



	public Long getAgreementSkuId() {
        return agreementSkuId;
    }



    public Byte getApproveType() {
        return approveType;
    }



    public Byte getApproveStatus() {
        return approveStatus;
    }



    public Long getCreateLoginId() {
        return createLoginId;
    }



    public String getCreateLoginName() {
        return createLoginName;
    }



    public Date getCreateTime() {
        return createTime;
    }



    public Long getUpdateLoginId() {
        return updateLoginId;
    }



    public String getUpdateLoginName() {
        return updateLoginName;
    }



    public Date getUpdateTime() {
        return updateTime;
    }



    public Byte getIsDelete() {
        return isDelete;
    }



    public String getRemark() {
        return remark;
    }



    public Byte getApproveResult() {
        return approveResult;
    }

    
    public void setApproveId(Long approveId) {
        this.approveId = approveId;
    }



    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }



    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    
    public void setAgreementId(Long agreementId) {
		this.agreementId = agreementId;
	}



	public void setAgreementSkuId(Long agreementSkuId) {
        this.agreementSkuId = agreementSkuId;
    }



    public void setApproveType(Byte approveType) {
        this.approveType = approveType;
    }



    public void setApproveStatus(Byte approveStatus) {
        this.approveStatus = approveStatus;
    }



    public void setCreateLoginId(Long createLoginId) {
        this.createLoginId = createLoginId;
    }



    public void setCreateLoginName(String createLoginName) {
        this.createLoginName = createLoginName;
    }



    /**
     * Stores the caller's Date itself, so a later change to that object by the caller also changes
     * this record's createTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }



    public void setUpdateLoginId(Long updateLoginId) {
        this.updateLoginId = updateLoginId;
    }



    public void setUpdateLoginName(String updateLoginName) {
        this.updateLoginName = updateLoginName;
    }



    /**
     * Like setCreateTime, this keeps the passed reference without a copy.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }



    public void setIsDelete(Byte isDelete) {
        this.isDelete = isDelete;
    }



    public void setRemark(String remark) {
        this.remark = remark;
    }



    public void setApproveResult(Byte approveResult) {
        this.approveResult = approveResult;
    }


	public String getProcInstlId() {
		return procInstlId;
	}


	public void setProcInstlId(String procInstlId) {
		this.procInstlId = procInstlId;
	}


	public Long getChangeId() {
		return changeId;
	}


	public void setChangeId(Long changeId) {
		this.changeId = changeId;
	}

	public Byte getSkuLocation() {
		return skuLocation;
	}

	/**
	 * A null argument leaves skuLocation unset; callers that unbox getSkuLocation() must check for
	 * null first.
	 */
	public void setSkuLocation(Byte skuLocation) {
		this.skuLocation = skuLocation;
	}
}
