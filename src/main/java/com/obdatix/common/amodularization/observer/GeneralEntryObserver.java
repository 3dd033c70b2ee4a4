/*
 * Turns a list response into a SparseArray for a subclass. Only a non-null response with code 4000
 * and non-null data reaches onResult, with each GeneralEntry item's response keyed by its groupId.
 */
package com.obdatix.common.amodularization.observer;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import java.util.List;

public abstract class GeneralEntryObserver<T> extends BaseObserver<BaseResponse<List<T>>> {

    @Override
    public void onNext(BaseResponse<List<T>> baseResponse) {
        if(baseResponse != null && baseResponse.getCode() == 4000){
            try{
                if(baseResponse.getData() != null){
                    SparseArray<BaseResponse> sparseArray = new SparseArray<>();
                    for(T entry : baseResponse.getData()){
                        if(entry instanceof GeneralEntry){
                            GeneralEntry generalEntry = (GeneralEntry) entry;
                            // put replaces any earlier value, so if two entries share groupId 3,
                            // only the later response remains.
                            sparseArray.put(generalEntry.groupId,generalEntry.response);
                        }
                    }

                    // Exceptions thrown here, including any from onResult, are caught and ignored.
                    onResult(sparseArray);
                }

            }catch (Exception e){

            }

        }
    }

    public abstract void onResult(@Nullable SparseArray<BaseResponse> sparseArray);
}
