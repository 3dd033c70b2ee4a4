/*
 * Trace data that can serve as a hash key. Equality covers only the three position ids and the
 * business id, so records that differ only in other TraceData fields collapse into one key.
 */
package com.obdatix.common.dataengine.bean;

/**
 * 可作 Map 键的埋点数据：按三级位置与业务 id 判等
 */
public class HashTraceData extends TraceData {

    public String getPositionStr() {
        return getPositionFir() + "-" + getPositionSec() + "-" + getPositionThi();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HashTraceData)) {
            return false;
        }
        HashTraceData other = (HashTraceData) o;
        return getPositionFir() == other.getPositionFir() && getPositionSec() == other.getPositionSec()
                && getPositionThi() == other.getPositionThi() && getBusinessId() == other.getBusinessId();
    }

    @Override
    public int hashCode() {
        // The hash is built from the same four values as equals. For example, positions 1, 2, 3
        // with business id 9 hash the text 1-2-3-9.
        return (getPositionStr() + "-" + getBusinessId()).hashCode();
    }
}
