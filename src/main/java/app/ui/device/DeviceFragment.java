/*
 * Shows a list of scanned devices, lets the user pick one and start a connection, and reacts to
 * connection status updates. DeviceEntity events add devices to a lazily built DeviceAdapter,
 * skipping any whose MAC value is already listed, and a row click marks the selection.
 * onConnectClick remembers the chosen device and asks the App instance to connect by pid.
 * BleConnectStatus events then update the button or, on action 513, store the device and close the
 * host activity. useEventBus returning true is what lets both onEvent handlers receive events.
 */
package app.ui.device;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dralafen.pro.R;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.entity.DeviceEntity;

import app.databinding2.FragmentDeviceBinding;
import app.ui.adapter.DeviceAdapter;
import app.ui.base.BaseBindingFragment;
import app.ui.base.ItemClickListener;
import app.model.BleConnectStatus;
import app.storage.util.Logger;
import app.storage.util.SharedPrefs;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeviceFragment
        extends BaseBindingFragment<FragmentDeviceBinding> {

    /**
     * Lazily created id-to-View map used by findCachedView and emptied in onDestroyView.
     */
    public HashMap cachedViews;

    /**
     * Device handed to startConnect, kept so the success branch saves that device even if the list
     * selection changes meanwhile; null until the first successful connect click.
     */
    private DeviceEntity connectingDevice;

    /**
     * Built once on the first getPresenter call through DevicePresenterFactory, so the same
     * adapter holds the list and the selection for the fragment's life.
     */
    public final Lazy presenter$delegate = LazyKt.lazy(DevicePresenterFactory.INSTANCE);

    private final DeviceAdapter getPresenter() {
        return (DeviceAdapter) presenter$delegate.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Binding this fragment as the presenter is what lets the layout reach onConnectClick.
        getBinding().setPresenter(DeviceFragment.this);
        getBinding().setAdapter(getPresenter());
        getBinding().setListDecoration(new ItemClickListener() {
            @Override
            public final void onItemClick(int position, View view) {
                Logger.log("click position " + position);
                // Only records the selection; no connection starts until onConnectClick.
                getPresenter().setSelectedPosition(position);
            }
        });
        getBinding().setButtonText("连接");
    }

    //连接设备
    public final void onConnectClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        DeviceEntity selectedItem = getPresenter().getSelectedItem();
        // With no row selected, a toast is shown and nothing starts, leaving connectingDevice as
        // it was.
        if (selectedItem == null) {
            Toast.makeText(getActivity(), "请先选择一个设备", Toast.LENGTH_SHORT).show();
            return;
        }
        connectingDevice = selectedItem;
        App.Companion.getInstance().startConnect(selectedItem.getPid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(@NotNull DeviceEntity deviceEntity) {
        Intrinsics.checkParameterIsNotNull(deviceEntity, "device");
        // A device whose MAC value is already listed is not added again, so repeated scan reports
        // for one device do not duplicate rows.
        if (!containsDevice(deviceEntity)) {
            getPresenter().addDevice(deviceEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(@NotNull BleConnectStatus bleConnectStatus) {
        Intrinsics.checkParameterIsNotNull(bleConnectStatus, "status");
        // Only 513, 514 and 515 have any effect; every other action is ignored.
        int action = bleConnectStatus.getAction();
        if (action != 513) {
            if (action != 514) {
                // On 515 the button is disabled and relabeled, so a second connect cannot be
                // started from it while this one runs.
                if (action == 515) {
                    Button button = ((FragmentDeviceBinding) getBinding()).actionButton;
                    Intrinsics.checkExpressionValueIsNotNull(button, "mBinding.btnConnect");
                    button.setEnabled(false);
                    getBinding().setButtonText("正在连接中...");
                }
            } else {
                // On 514 the button text and enabled state are restored so the user can try again.
                Toast.makeText(getActivity(), "连接失败，请重试", Toast.LENGTH_SHORT).show();
                getBinding().setButtonText("连接");
                Button button2 = ((FragmentDeviceBinding) getBinding()).actionButton;
                Intrinsics.checkExpressionValueIsNotNull(button2, "mBinding.btnConnect");
                button2.setEnabled(true);
            }
        } else {
            // Saves the connecting device's pid and name, then closes the host activity. This relies
            // on a selection still existing, since a connect only starts from one.
            App instance = App.Companion.getInstance();
            // connectingDevice wins and the selection is only a fallback; if both are null,
            // throwNpe stops here before anything is saved.
            DeviceEntity selectedItem = connectingDevice != null ? connectingDevice : getPresenter().getSelectedItem();
            if (selectedItem == null) {
                Intrinsics.throwNpe();
            }
            String pidValue = selectedItem.getPid();
            SharedPrefs.saveDevice(instance, pidValue, selectedItem.getName());
            Activity activity = getActivity();
            // getActivity is null once the fragment is detached; the device is then saved but
            // nothing is closed.
            if (activity != null) {
                activity.finish();
            }
        }
    }

    // Devices are matched by their MAC value
    private final boolean containsDevice(DeviceEntity deviceEntity) {
        // A null item list counts as not containing the device. For example, with listed MACs A
        // and B, an incoming B returns true on the second item.
        Iterable it = getPresenter().getItems();
        if (it != null) {
            for (DeviceEntity device : (Iterable<DeviceEntity>) it) {
                // areEqual is null-safe, so two entries that both have a null MAC also count as
                // the same device.
                if (Intrinsics.areEqual(device.getMac(), deviceEntity.getMac())
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.cachedViews;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View findCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        // A miss, or a stored null, triggers a fresh findViewById, and its result is stored even
        // when null.
        if (view == null) {
            View root = this.getView();
            // Before the view exists or after it is gone, null is returned and nothing is cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps later lookups from returning views of the old
        // hierarchy.
        this.clearViewCache();
    }
}
