/*
 * Parses the JSON text returned by c() into an AllRBInfo response and turns its modules into
 * VendorConfig entries, held in a SparseArray keyed by the int that utils.f.a derives from each
 * decrypted vendor key. The constructor runs h() once. h() walks the response, result, module list
 * and first module. If all are present it calls a(true) and fills the array through the private
 * a(AllRBInfo, String), using d() as the key; otherwise it calls a(false). e() hands out the live
 * array under the object's lock, and f() parses c() again to compare the result code with a fixed
 * string. Each of e, f, a and h catches Throwable and passes it to gatewayauth.a_2.a.
 */
package com.mobile.auth.z;

import android.util.SparseArray;

import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.model.psc_info_upload.AllRBInfo;
import com.mobile.auth.gatewayauth.model.psc_info_upload.Module;
import com.mobile.auth.gatewayauth.model.psc_info_upload.ModuleList;
import com.mobile.auth.gatewayauth.model.psc_info_upload.PnsVendorQueryResponse;
import com.mobile.auth.gatewayauth.model.psc_info_upload.Result;
import com.mobile.auth.gatewayauth.utils.AESUtils;

import java.util.List;

public class b extends a_2 {

    /**
     * Configs keyed by the id computed from each vendor key, with initial capacity 3. Only h()
     * fills it, through the private a(...), during construction, and e() returns this same
     * instance rather than a copy.
     */
    private SparseArray<VendorConfig> a = new SparseArray<>(3);

    public b(boolean isOpen, String authenticMode, String appId) {
        super(isOpen, authenticMode, appId);
        // Field initializers run after super(...) returns and before this line, so the array
        // already exists when h() writes into it.
        h();
    }

    @Override
    public synchronized SparseArray<VendorConfig> e() {
        SparseArray<VendorConfig> tmp = null;
        try {
            tmp = this.a;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return tmp;
    }

    @Override
    public boolean f() {
        boolean result = false;
        try {
            AllRBInfo jsonData = AllRBInfo.fromJson(c());
            if (jsonData != null) {
                PnsVendorQueryResponse response = jsonData.getResponse();
                if (response != null) {
                    Result result0 = response.getResult();
                    if (result0 != null) {
                        // Calling equals on the literal means a null code gives false instead of
                        // throwing.
                        result = "600015".equals(result0.getCode());
                    }
                }
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return result;
    }

    /**
     * Builds one VendorConfig per module. Each copies the response request id and decrypts the
     * access id, access secret and vendor key with key. Entries are stored under the id computed
     * from the decrypted vendor key, so a later module with the same id replaces an earlier one.
     */
    private synchronized void a(AllRBInfo jsonData, String key) {
        try {
            PnsVendorQueryResponse response = jsonData.getResponse();
            Result result = null;
            if (response != null) {
                result = response.getResult();
            }
            ModuleList moduleList = null;
            if (result != null) {
                moduleList = result.getModule_list();
            }
            List<Module> moduleArrayList = null;
            if (moduleList != null) {
                moduleArrayList = moduleList.getModule();
            }
            // h() only calls this after it has seen a non-empty list. Any Throwable inside the
            // loop ends it and skips the remaining modules.
            for (Module module : moduleArrayList) {
                VendorConfig vendorConfig0 = new VendorConfig();
                vendorConfig0.setRequestId(response.getRequest_id());
                vendorConfig0.setVendorAccessId(AESUtils.decrypt(module.getVendor_access_id(), key));
                vendorConfig0.setVendorAccessSecret(AESUtils.decrypt(module.getVendor_access_secret(), key));
                vendorConfig0.setVendorKey(AESUtils.decrypt(module.getVendor_key(), key));
                int id = com.mobile.auth.gatewayauth.utils.f.a(vendorConfig0.getVendorKey());
                // A module whose vendor key maps to 4 is left out of the array.
                if (id != 4) {
                    this.a.put(id, vendorConfig0);
                }
            }
        } catch (Throwable throwable) {
            com.mobile.auth.gatewayauth.a_2.a(throwable);
        }
    }

    /**
     * a(request id) runs as soon as a response exists, even if later checks fail. For example, a
     * response with an empty module list still passes its request id to a(...) and then reaches
     * a(false).
     */
    private void h() {
        try {
            AllRBInfo jsonData = AllRBInfo.fromJson(c());
            if (jsonData != null) {
                PnsVendorQueryResponse response = jsonData.getResponse();
                if (response != null) {
                    a(response.getRequest_id());
                    Result result = response.getResult();
                    if (result != null) {
                        ModuleList moduleList = result.getModule_list();
                        if (moduleList != null) {
                            List<Module> modules = moduleList.getModule();
                            if (modules != null && modules.size() > 0) {
                                // Only the first module is checked for null, but the loader then
                                // iterates over every module in the list.
                                Module module = modules.get(0);
                                if (module != null) {
                                    a(true);
                                    a(jsonData, d());
                                    // The return skips the a(false) call below.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            a(false);
        } catch (Throwable e) {
            // A Throwable raised before the return skips the a(false) call, so neither a(true) nor
            // a(false) may have run.
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }
}
