/*
 * Represents a row of the bc_count table: a counter identified by type and source id, plus a
 * source type and the current count. Services build it with the two-argument constructor as a
 * lookup key, then put a delta or a new value in count through the chaining setCount before
 * handing it to the mapper. equals and hashCode cover the BaseEntity part and all four fields, so
 * two entities with the same key but different counts are unequal.
 */
package com.we.count.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Table;

@Table(name = "bc_count")
public class CountEntity extends BaseEntity{
    /**
     * 计数类型
     */
    @Column
    private String type;

    /**
     * 源id
     */
    @Column
    private long sourceId;

	@Column
	private int sourceType;

    /**
     * 计数
     */
    @Column
    private int count;

	public CountEntity(){}

	public CountEntity(long sourceId, String type){
		this.sourceId = sourceId;
		this.type = type;
	}

	/**
	 * Returns this so the result can go straight into a mapper call, as in
	 * countDao.incr(count.setCount(num)).
	 */
	public CountEntity setCount(int count){
		this.count = count;
		return this;
	}

	public String getType() {
		return type;
	}

	public long getSourceId() {
		return sourceId;
	}

	public int getSourceType() {
		return sourceType;
	}

	public int getCount() {
		return count;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	@Override
	public String toString() {
		return "CountEntity(type=" + this.getType() + ", sourceId=" + this.getSourceId() + ", sourceType=" + this.getSourceType() + ", count=" + this.getCount() + ")";
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof CountEntity)) return false;
		CountEntity other = (CountEntity) o;
		// canEqual lets a subclass that overrides it refuse equality with a plain CountEntity,
		// which keeps equals symmetric.
		if (!other.canEqual(this)) return false;
		if (!super.equals(o)) return false;
		Object thisType = this.getType();
		Object otherType = other.getType();
		if (thisType == null ? otherType != null : !thisType.equals(otherType)) return false;
		if (this.getSourceId() != other.getSourceId()) return false;
		if (this.getSourceType() != other.getSourceType()) return false;
		if (this.getCount() != other.getCount()) return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof CountEntity;
	}

	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		result = result * PRIME + super.hashCode();
		Object thisType = this.getType();
		result = result * PRIME + (thisType == null ? 0 : thisType.hashCode());
		long thisSourceId = this.getSourceId();
		// Folds the 64-bit id into an int by XOR of its high and low halves, the same way
		// Long.hashCode does.
		result = result * PRIME + (int) (thisSourceId >>> 32 ^ thisSourceId);
		result = result * PRIME + this.getSourceType();
		result = result * PRIME + this.getCount();
		return result;
	}
}
