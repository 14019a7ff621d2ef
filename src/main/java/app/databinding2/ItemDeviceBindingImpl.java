/*
 * Shows one device as the text of a check box, which is itself the item's root view. setDevice
 * stores the entity, sets dirty bit 0x1 and requests a rebind. executeBindings then takes and
 * clears the bits. If the device bit or the catch-all 0x2 bit is set, it rebuilds the label from
 * the device_prefix string, the device name and the pid.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;
import com.pellavex.dralafen.entity.DeviceEntity;

public class ItemDeviceBindingImpl extends DeviceItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is a single binding slot: slot 0 is the root, which the constructor casts to the
        // check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[0]
            );
        this.checkBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask that executeBindings tests, so the label is
                // rebuilt after invalidation even when no device is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ID 8 is accepted; other IDs return false and leave the device unchanged.
        if (8 == variableId) {
            setDevice((DeviceEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable DeviceEntity Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset under the lock, so a setDevice call from another thread
            // keeps its bit for this pass or the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.pellavex.dralafen.entity.DeviceEntity device
        DeviceEntity device = mDevice;
        // field java.lang.String viewResourcesGetStringRUstringDevicePre
        java.lang.String viewResourcesGetStringRUstringDevicePre = null;
        // field java.lang.String devicePid
        java.lang.String devicePid = null;
        // field java.lang.String deviceNameValue
        java.lang.String deviceNameValue = null;

        // The label is the prefix, then the name, then the pid, with no separator added between
        // them. The prefix is read through the check box's own resources.
        if ((dirtyFlags & 0x3L) != 0) {



                // Name and pid are read only when a device is bound; otherwise both stay null.
                if (device != null) {
                    // read device.name
                    deviceNameValue = device.getName();
                    // read device.pid
                    devicePid = device.getPid();
                }


                // read view.resources.getString(R.string.device_prefix)+deviceNameValue
                viewResourcesGetStringRUstringDevicePre = checkBox.getResources().getString(R.string.device_prefix) + deviceNameValue;


                // read view.resources.getString(R.string.device_prefix)+deviceNameValue+devicePid
                viewResourcesGetStringRUstringDevicePre = viewResourcesGetStringRUstringDevicePre + devicePid;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.checkBox.setText(viewResourcesGetStringRUstringDevicePre);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
    flag mapping end*/
}
