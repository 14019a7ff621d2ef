/*
 * Hosts four tab fragments in one container and switches between them with hide and show inside a
 * single animated child transaction, adding a tab the first time it is chosen. Tab numbers 0, 1, 4
 * and 5 map to the home, message, angel and mine fragments, each built lazily by its factory. The
 * first tab shown is 0. After that, the what field of each Message from the activity-scoped
 * ContainerViewModel picks the tab, and currentTab makes a repeated choice do nothing.
 */
package app.profile;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jaeger.library.StatusBarUtil;
import com.dralafen.pro.R;

import app.databinding2.FragmentContainerBinding;
import app.login.viewmodel.ContainerViewModel;
import app.login.viewmodel.SampleViewModelFactory;
import app.ui.base.BaseBindingFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContainerFragment extends BaseBindingFragment<FragmentContainerBinding> {
    public final Lazy userViewModel =
            LazyKt.lazy(new kotlin.jvm.functions.Function0<ContainerViewModel>() {
                @Override
                @NotNull
                public final ContainerViewModel invoke() {
                    return new ViewModelProvider(
                            ContainerFragment.this.requireActivity(),
                            new SampleViewModelFactory()).get(ContainerViewModel.class);
                }
            });
    /**
     * Each tab is created by its stateless factory on the first getValue call and kept for the
     * life of this fragment. Hiding a tab therefore keeps the tab fragment itself.
     */
    public final Lazy homeTab = LazyKt.lazy(HomeTabFactory.instance);
    public final Lazy messageTab = LazyKt.lazy(MessageTabFactory.instance);
    public final Lazy mineTab = LazyKt.lazy(MineTabFactory.instance);
    public final Lazy angelTab = LazyKt.lazy(AngelTabFactory.instance);
    /**
     * -1 matches no tab, so the first selectTab(0) always runs.
     */
    public int currentTab = -1;
    public HashMap viewCache;

    /**
     * Calling each getter here forces all four lazy tabs to be constructed. Only tabs already
     * added are hidden; tabs not yet added are skipped.
     */
    private final void hideAllTabs(FragmentTransaction transaction) {
        if (this.getHomeTab().isAdded()) {
            transaction.hide(this.getHomeTab());
        }

        if (this.getMessageTab().isAdded()) {
            transaction.hide(this.getMessageTab());
        }

        if (this.getAngelTab().isAdded()) {
            transaction.hide(this.getAngelTab());
        }

        if (this.getMineTab().isAdded()) {
            transaction.hide(this.getMineTab());
        }

    }

    private final void selectTab(int tab) {
        // Guards against reselection. For example, with currentTab at 4, a message whose what is 4
        // builds no transaction and changes nothing.
        if (tab != this.currentTab) {
             FragmentManager childFragmentManager = super.getChildFragmentManager();
             Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
             FragmentTransaction transaction = childFragmentManager.beginTransaction();
             Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction()");
             // The enter, exit, pop-enter and pop-exit animations apply to every show, hide and
             // add in this one transaction.
             transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
             this.hideAllTabs(transaction);
             // A value with no case, such as 2, leaves every tab hidden but is still stored as
             // currentTab.
             switch (tab) {
                case 0 : {
                    // The home tab uses the dark status bar style, and the other three use light.
                    StatusBarUtil.setDarkMode(this.requireActivity());
                    if (this.getHomeTab().isAdded()) {
                        transaction.show(this.getHomeTab());
                    } else {
                         // Adding on the first selection attaches the lazily built fragment. Later
                         // selections only show it.
                         transaction.add(R.id.container, this.getHomeTab());
                    }
                      break;
                }
                case 1: {
                      StatusBarUtil.setLightMode(this.requireActivity());
                      if (this.getMessageTab().isAdded()) {
                          transaction.show(this.getMessageTab());
                       } else {
                            transaction.add(R.id.container, this.getMessageTab());
                         }

                          break;
                      }
                 case 4: {
                        StatusBarUtil.setLightMode(this.requireActivity());
                        if (this.getAngelTab().isAdded()) {
                              transaction.show(this.getAngelTab());
                           } else {
                              transaction.add(R.id.container, this.getAngelTab());
                        }
                        break;
                     }
                case 5: {
                     StatusBarUtil.setLightMode(this.requireActivity());
                     if (this.getMineTab().isAdded()) {
                              transaction.show(this.getMineTab());
                        } else {
                           transaction.add(R.id.container, this.getMineTab());
                      }
                   break;
                }
            }

            // commit is asynchronous, but currentTab is updated at once, so a second call with the
            // same tab before the transaction runs is still ignored.
            transaction.commit();
            this.currentTab = tab;
        }
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
         Intrinsics.checkParameterIsNotNull(view, "view");
         if (savedInstanceState != null) {
             // Tabs restored by the system are replaced by this fragment's own tab instances.
             FragmentTransaction restored = super.getChildFragmentManager().beginTransaction();
             for (Fragment fragment : super.getChildFragmentManager().getFragments()) {
                 restored.remove(fragment);
             }
             // This removal is committed before selectTab's transaction, and the manager runs them
             // in order. The restored copies therefore leave before the new home tab is added.
             restored.commit();
         }
         this.selectTab(0);
         // Bound to the view lifecycle, so messages are only handled while the view exists.
         this.getUserViewModel().getMessageEvents().observe(this.getViewLifecycleOwner(), new Observer<Message>() {
             @Override
             public final void onChanged(Message it) {
                 selectTab(it.what);
            }
        });
    }

    private final PersonalFragment getHomeTab() {
         return (PersonalFragment) this.homeTab.getValue();
     }

    private final ProfileFragment getMessageTab() {
         return (ProfileFragment) this.messageTab.getValue();
    }

    private final ReportFragment getMineTab() {
         return (ReportFragment)this.mineTab.getValue();
     }

    private final AngelFragment getAngelTab() {
        return (AngelFragment) this.angelTab.getValue();
    }

    private final ContainerViewModel getUserViewModel() {
        return (ContainerViewModel) this.userViewModel.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Looks up views by id and keeps them. It returns null before the view exists without caching
     * anything, and onDestroyView empties it.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
