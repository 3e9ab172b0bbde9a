/*
 * Builds one page of an ordering flow, chosen by the kind passed to newInstance or restored from
 * saved state: a pickup time and cafe page, tarif, meat, trim and sauce checkbox lists, and an
 * order summary. Each checkbox list page gets a controller that attaches one listener to the check
 * boxes of the rows then on screen, after a short delay and again on each scroll state change, and
 * keeps the selected items. The controllers, the size boxes, the cafe spinner and the chosen time
 * are static, so the separate fragment instances of the pages share them. recreateOrder gathers
 * that shared state into an Order and hands it to the summary adapter, so every page's view must
 * already have been created, and the call must go to the instance that built the summary page.
 */
package com.evsatia.utilities;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evsatia.UserSettingsActivity;
import com.evsatia.classes.Menu;
import com.evsatia.classes.MyStaticVaribles;
import com.evsatia.classes.Order;
import com.evsatia.classes.User;
import com.evsatia.classes.adapters.CafeListSpinnerAdapter;
import com.evsatia.classes.adapters.MeatListAdapter;
import com.evsatia.classes.adapters.OrderListAdapter;
import com.evsatia.classes.adapters.SauceListAdapter;
import com.evsatia.classes.adapters.TarifListAdapter;
import com.evsatia.classes.adapters.TrimListAdapter;
import com.evsatia.easysnack.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class TestFragment extends Fragment {

    /**
     * Bundle keys under which onSaveInstanceState stores the page text, the page kind and the
     * menu, read back in onCreate.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
    private static final String KEY_FRAGMENT = "TestFragment:Fragment";
    private static final String KEY_MENU = "TestFragment:Menu";

    /**
     * Static so that the summary page's instance can reach selections made on the other pages'
     * instances; each page's onCreateView replaces its own controller here.
     */
    private static TarifCheckBoxContoller tarifCheckBoxContoller;
    private static MeatCheckBoxContoller meatCheckBoxContoller;
    private static SauceCheckBoxContoller sauceCheckBoxContoller1;
    private static TrimCheckBoxContoller trimCheckBoxContoller;
    /**
     * Pickup time as "HH:mm" text, set by the address page and read when the summary page is built
     * and in recreateOrder; it stays null until an address page view has been created.
     */
    private static String selectedTime;
    /**
     * Size check boxes from the tarif list header; recreateOrder reads which of them is checked.
     */
    private static CheckBox tarifMini;
    private static CheckBox tarifMaxi;
    private Menu menu;
    /**
     * Cafe spinner from the address page; recreateOrder takes its selected item and row id.
     */
    private static Spinner cafeList;
    private MyStaticVaribles.Fragments current_fragment;
    /**
     * mContent is only written to and read back from saved state in this class.
     */
    private String mContent = "???";
    private AppStatus appStatus;
    private User user;
    private TextView userInfo;
    /**
     * Kept so recreateOrder can push the rebuilt order into the summary list; both stay null on
     * instances that did not build the summary page.
     */
    private ListView orderListView;
    private OrderListAdapter orderListViewAdapter;

    /**
     * The fields are set directly rather than through arguments. mContent, current_fragment and
     * menu are written to the saved state, so a page that the system restores builds its view.
     */
    public static TestFragment newInstance(String content, MyStaticVaribles.Fragments frag, Menu menu) {
        TestFragment fragment = new TestFragment();
        fragment.mContent = content;
        fragment.current_fragment = frag;
        fragment.menu = menu;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppStatus supplies the stored user shown on the address page and put into orders.
        appStatus = new AppStatus(getActivity());
        // A restored page is made without newInstance, so its kind and menu come from saved state.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
            current_fragment = (MyStaticVaribles.Fragments) savedInstanceState.getSerializable(KEY_FRAGMENT);
            menu = (Menu) savedInstanceState.getSerializable(KEY_MENU);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Default layout holding one list, used by the tarif, meat, trim and summary pages; the
        // address and sauce pages inflate their own layout instead.
        View layout = inflater.inflate(R.layout.tarifs_layout, null);
        ListView listView = (ListView) layout.findViewById(R.id.listViewTarifs);
        // A switch on an enum throws NullPointerException when the value is null, so
        // current_fragment must be set by newInstance or saved state before the view is built.
        switch (current_fragment) {
            case ADDRESS:
                current_fragment = MyStaticVaribles.Fragments.ADDRESS;
                // The earliest offered pickup is now plus 20 minutes; Calendar.add carries into
                // the hour and day, so 13:50 gives 14:10 and 23:50 gives 00:10.
                Calendar mcurrentTime = Calendar.getInstance();
                mcurrentTime.add(Calendar.MINUTE, 20);
                final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                final int minute = mcurrentTime.get(Calendar.MINUTE);
                layout = inflater.inflate(R.layout.address_time, null);
                final Button timePicker = (Button) layout.findViewById(R.id.buttonTimeEdit);
                Button addressEdit = (Button) layout.findViewById(R.id.buttonAddressEdit);
                final TextView textViewTime = (TextView) layout.findViewById(R.id.textViewTime);
                cafeList = (Spinner) layout.findViewById(R.id.spinnerCafeList);
                cafeList.setAdapter(getSpinnerAdapter(menu.getCafes()));
                // Zero-pads each field below 10, so hour 9 and minute 5 give "09:05", while 14 and
                // 10 give "14:10".
                textViewTime.setText((hour <= 9 ? "0" + hour : hour) + ":" + (minute <= 9 ? "0" + minute : minute));
                // Stored at once so the summary page and recreateOrder see the default time even
                // if the picker is never opened.
                selectedTime = textViewTime.getText().toString();
                userInfo = (TextView) layout.findViewById(R.id.textViewAddress);
                // The address text stays as laid out when no user is stored.
                user = appStatus.getUserInfo();
                if (user != null) {
                    userInfo.setText(user.toString());
                }
                timePicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lower bound is recomputed at each click, so it moves forward as time
                        // passes.
                        Calendar mcurrentTime = Calendar.getInstance();
                        mcurrentTime.add(Calendar.MINUTE, 20);
                        final int h = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        final int m = mcurrentTime.get(Calendar.MINUTE);
                        TimePickerDialog mTimePicker = new TimePickerDialog(TestFragment.this.getActivity(),
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                        // Accepts a later hour, or the same hour with a minute not
                                        // below the bound: with a bound of 14:10, 14:05 is ignored
                                        // while 14:10 and 15:00 are kept. Only clock fields are
                                        // compared, with no date, and a rejected pick leaves the
                                        // shown time unchanged without any message.
                                        if (h < selectedHour || (h <= selectedHour && m <= selectedMinute)) {
                                            textViewTime.setText((selectedHour <= 9 ? "0" + selectedHour : selectedHour) + ":" + (selectedMinute <= 9 ? "0" + selectedMinute : selectedMinute));
                                            selectedTime = textViewTime.getText().toString();
                                        }
                                    }
                                }, h, m, true);// 24 hour time
                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();

                    }
                });
                addressEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started through the activity, so the result is delivered to the
                        // activity's onActivityResult; this fragment's onActivityResult runs only
                        // if the activity passes the result on.
                        Intent intent = new Intent(getActivity(), UserSettingsActivity.class);
                        intent.putExtra(MyStaticVaribles.KEY_REQUEST_CODE, 1);
                        getActivity().startActivityForResult(intent, 1);
                    }
                });
                break;
            case TARIFS:
                current_fragment = MyStaticVaribles.Fragments.TARIFS;
                final TarifListAdapter tarifListAdapter = new TarifListAdapter(getActivity(), menu.getTarifs());

                // On older platform versions a header may only be added while the list has no
                // adapter, so the adapter is cleared here and set again after addHeaderView.
                listView.setAdapter(null);
                View header = getActivity().getLayoutInflater().inflate(R.layout.tarif_listview_header, null);
                tarifMini = (CheckBox) header.findViewById(R.id.checkBoxMini);
                tarifMaxi = (CheckBox) header.findViewById(R.id.checkBoxMaxi);
                // The listeners are not attached yet, so checking Maxi here fires no callback; one
                // size is thus checked when the page opens unless the layout already checks one.
                if (!tarifMaxi.isChecked() && !tarifMini.isChecked()) {
                    tarifMaxi.setChecked(true);
                }
                // Mini and Maxi exclude each other: checking one unchecks the other, but
                // unchecking a box can leave both unchecked.
                tarifMini.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            tarifMaxi.setChecked(false);
                        }
                    }
                });
                tarifMaxi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            tarifMini.setChecked(false);
                        }
                    }
                });
                listView.addHeaderView(header);
                listView.setAdapter(tarifListAdapter);

                // Rows created while scrolling have no listener until run is called again when the
                // scroll state changes.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        tarifCheckBoxContoller.run();
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });

                // Replaces the static controller, so a rebuilt tarif page starts with an empty
                // selection and recreateOrder reads only the latest controller.
                tarifCheckBoxContoller = new TarifCheckBoxContoller(listView, tarifListAdapter);
                // Rows exist only after the list lays out, which happens after onCreateView
                // returns; calling run at once would find no children and hook nothing.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        tarifCheckBoxContoller.run();
                    }
                }, 100);
                break;
            case MEATS:
                current_fragment = MyStaticVaribles.Fragments.MEATS;
                MeatListAdapter meatListAdapter = new MeatListAdapter(getActivity(), menu.getMeat());
                // The adapter must be set before the controller is built, because its constructor
                // casts listView.getAdapter(); with a header view added that call would return a
                // wrapper and the cast would fail.
                listView.setAdapter(meatListAdapter);

                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        meatCheckBoxContoller.run();
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });

                meatCheckBoxContoller = new MeatCheckBoxContoller(listView);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        meatCheckBoxContoller.run();
                    }
                }, 100);
                break;
            case TRIMS:
                current_fragment = MyStaticVaribles.Fragments.TRIMS;
                TrimListAdapter trimListAdapter = new TrimListAdapter(getActivity(), menu.getTrims());
                // Set before the controller for the same reason as on the meat page.
                listView.setAdapter(trimListAdapter);
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        trimCheckBoxContoller.run();
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });

                // Like the other controllers, a new one starts with no trims selected.
                trimCheckBoxContoller = new TrimCheckBoxContoller(listView);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        trimCheckBoxContoller.run();
                    }
                }, 100);
                break;
            case SAUCES:
                current_fragment = MyStaticVaribles.Fragments.SAUCES;
                // Needs menu.getSauces() to hold at least two groups, as entries 0 and 1 are read
                // below.
                layout = inflater.inflate(R.layout.sauces_layout, null);
                ListView listView1 = (ListView) layout.findViewById(R.id.listViewSauce1);
                View header1 = getActivity().getLayoutInflater().inflate(R.layout.sauce_listview_header, null);
                ((TextView) header1.findViewById(R.id.textViewHeader)).setText(menu.getSauces().get(0).getName());

                View header2 = getActivity().getLayoutInflater().inflate(R.layout.sauce_listview_header, null);
                ((TextView) header2.findViewById(R.id.textViewHeader)).setText(menu.getSauces().get(1).getName());

                // copy so the menu's own sauce list is not extended each time the view is created
                List<Menu.Sauce.Sauces> saucesList = new ArrayList<Menu.Sauce.Sauces>(menu.getSauces().get(0).getSauces());
                // One list holds group 0's sauces first, then group 1's.
                saucesList.addAll(menu.getSauces().get(1).getSauces());
                SauceListAdapter sauceListAdapter1 = new SauceListAdapter(getActivity(), saucesList);
                // the controller skips this header row while it is on screen, as the tarif one does
                listView1.addHeaderView(header1);
                listView1.setAdapter(sauceListAdapter1);
                // The adapter is passed in because listView1.getAdapter() now returns the header
                // wrapper, not the SauceListAdapter.
                sauceCheckBoxContoller1 = new SauceCheckBoxContoller(listView1, sauceListAdapter1);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        sauceCheckBoxContoller1.run();
                    }
                }, 100);
                listView1.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        sauceCheckBoxContoller1.run();
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });
                break;
            case ORDER:
                current_fragment = MyStaticVaribles.Fragments.ORDER;
                // The summary starts with only the time and user; recreateOrder later supplies the
                // rest through orderListViewAdapter, and selectedTime is still null here if no
                // address page view was built.
                Order order = new Order();
                orderListView = listView;
                order.setSelectedTime(selectedTime);
                order.setUser(appStatus.getUserInfo());
                orderListViewAdapter = new OrderListAdapter(getActivity(), order);
                listView.setAdapter(orderListViewAdapter);
                break;
        }
        return layout;
    }

    private ArrayAdapter<Menu.Cafe> getSpinnerAdapter(List<Menu.Cafe> cafeList) {
        return new CafeListSpinnerAdapter(getActivity(), cafeList);
    }

    /** The first child that is an item row: the header row is child 0 until the list scrolls past it. */
    private static int firstItemChild(ListView listView) {
        // With one header, first visible position 0 gives child 1, and position 3 gives max(0, 1 -
        // 3) = 0; with no header it is always 0.
        return Math.max(0, listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
    }

    /**
     * Any of the four controllers, the two size boxes, cafeList or this instance's
     * orderListViewAdapter being unset throws a NullPointerException, as does a spinner with no
     * selected item.
     */
    public Order recreateOrder() {
        Order order = new Order();
        // Meats and trims are the controllers' own lists, not copies; tarifs and sauces are copied
        // into new lists here.
        List<Menu.Meat> meats = meatCheckBoxContoller.getSelectedMeats();
        List<Menu.Tarif> tarifs = new ArrayList<Menu.Tarif>();
        List<Menu.Trim> trims = trimCheckBoxContoller.getSelectedTrims();
        List<Menu.SauceType> sauces = new ArrayList<Menu.SauceType>();
        sauces.addAll(sauceCheckBoxContoller1.getSelectedSauces());
        // When neither size box is checked, t gets no name; if both were checked Mini would win,
        // since it is set last.
        Menu.Tarif t = new Menu.Tarif();
        if (tarifMaxi.isChecked()) {
            t.setName("MAXI");
        }
        if (tarifMini.isChecked()) {
            t.setName("MINI");
        }

        // The tarif of the checked price box, if any, comes before t, whose name the summary's
        // price reads from the last tarif.
        tarifs.addAll(tarifCheckBoxContoller.getSelectedTarifs());
        tarifs.add(t);

        order.setTarifs(tarifs);
        order.setMeats(meats);
        order.setTrims(trims);
        order.setSauces(sauces);
        order.setSelectedTime(selectedTime);
        // The cafe name and the spinner adapter's row id for that item are both stored.
        order.setSelectedCafe(((Menu.Cafe) cafeList.getSelectedItem()).getName());
        order.setSelectedCafeId(cafeList.getSelectedItemId());
        order.setUser(appStatus.getUserInfo());
        order.setMenu(menu);

        // Hands the finished order to the summary list's adapter.
        orderListViewAdapter.setNewOrder(order);
        return order;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // putSerializable requires Menu to be Serializable; the whole menu is saved with each
        // page.
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
        outState.putSerializable(KEY_FRAGMENT, current_fragment);
        outState.putSerializable(KEY_MENU, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled: the user is reloaded, and the address text is refreshed only
        // when this instance built the address page.
        switch (resultCode) {
            case Activity.RESULT_OK:
                user = appStatus.getUserInfo();
                if (user != null) {
                    if (userInfo != null) {
                        userInfo.setText(user.toString());
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps one tarif selection across the two price boxes of every row; checking any hooked box
     * unchecks all the others.
     */
    private class TarifCheckBoxContoller {
        private ListView listView;
        /**
         * Gathers each box that run has hooked, so boxes of rows never shown are not in it and are
         * not unchecked.
         */
        private List<CheckBox> checkBoxs;
        private CheckBoxChangeListener checkBoxChangeListener;
        private CheckBox currentCheckedBox;
        private TarifListAdapter adapter;
        private List<Menu.Tarif> selectedTarifs;

        public TarifCheckBoxContoller(ListView listView, TarifListAdapter tarifListAdapter) {
            this.listView = listView;
            this.checkBoxs = new ArrayList<CheckBox>();
            this.checkBoxChangeListener = new CheckBoxChangeListener();
            this.currentCheckedBox = null;
            this.adapter = tarifListAdapter;
            this.selectedTarifs = new ArrayList<Menu.Tarif>();
        }

        /**
         * Hooks the check boxes of the rows on screen, starting after the header row while it is
         * visible; rows already hooked just get the same listener again.
         */
        void run() {
            Log.e("len", "" + listView.getChildCount());
            for (int i = firstItemChild(listView); i < listView.getChildCount(); i++) {
                View view = listView.getChildAt(i);
                TarifListAdapter.ViewHolder viewHolder = (TarifListAdapter.ViewHolder) view.getTag();
                checkBoxs.add(viewHolder.checkBoxMaxPrice);
                checkBoxs.add(viewHolder.checkBoxMinPrice);
                viewHolder.checkBoxMaxPrice.setOnCheckedChangeListener(checkBoxChangeListener);
                viewHolder.checkBoxMinPrice.setOnCheckedChangeListener(checkBoxChangeListener);
            }
        }

        public List<Menu.Tarif> getSelectedTarifs() {
            return selectedTarifs;
        }


        private class CheckBoxChangeListener implements CheckBox.OnCheckedChangeListener {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A fresh Tarif is built from the box's tag on each change, so contains and remove
                // find an earlier entry only through Menu.Tarif's equals.
                Menu.Tarif tarif = new Menu.Tarif();
                tarif.setId(((TarifListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getId());
                tarif.setName(((TarifListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getName());
                tarif.setPrice(((TarifListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getPrice());
                tarif.setCarrency(((TarifListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getCurrency());
                tarif.setType(((TarifListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getType());
                if (!isChecked) {
                    if (selectedTarifs.contains(tarif)) {
                        selectedTarifs.remove(tarif);
                    }
                } else {
                    // The selection is replaced before the others are unchecked; each box that
                    // actually changes then calls back into this listener with isChecked false,
                    // which removes only an entry equal to that box's tarif.
                    currentCheckedBox = (CheckBox) buttonView;
                    adapter.setCurrentCheckedBox(((TarifListAdapter.ViewHolder.CheckBoxViewHolder) currentCheckedBox.getTag()).getId());
                    selectedTarifs.clear();
                    selectedTarifs.add(tarif);

                    for (CheckBox checkBox : checkBoxs) {
                        if (buttonView != checkBox) {
                            checkBox.setChecked(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps up to four meats, where the meat with id 1 is only ever held on its own.
     */
    private class MeatCheckBoxContoller {
        private ListView listView;
        private List<CheckBox> checkBoxs;
        private CheckBoxChangeListener checkBoxChangeListener;
        private CheckBox currentCheckedBox;
        private MeatListAdapter adapter;
        private List<Menu.Meat> selectedMeats;

        public MeatCheckBoxContoller(ListView listView) {
            this.listView = listView;
            this.checkBoxs = new ArrayList<CheckBox>();
            this.checkBoxChangeListener = new CheckBoxChangeListener();
            // The list has no header, so getAdapter returns the MeatListAdapter itself.
            this.adapter = (MeatListAdapter) listView.getAdapter();
            this.currentCheckedBox = null;
            this.selectedMeats = new ArrayList<Menu.Meat>();
        }

        void run() {
            Log.e("len", "" + listView.getChildCount());
            // Starts at child 0, as this list has no header row.
            for (int i = 0; i < listView.getChildCount(); i++) {
                View view = listView.getChildAt(i);
                MeatListAdapter.ViewHolder viewHolder = (MeatListAdapter.ViewHolder) view.getTag();
                checkBoxs.add(viewHolder.checkBoxMeat);
                viewHolder.checkBoxMeat.setOnCheckedChangeListener(checkBoxChangeListener);
            }
        }

        public List<Menu.Meat> getSelectedMeats() {
            return selectedMeats;
        }

        private class CheckBoxChangeListener implements CheckBox.OnCheckedChangeListener {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Menu.Meat meat = new Menu.Meat();
                meat.setId(((MeatListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getId());
                meat.setName(((MeatListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getName());
                // Unchecking clears the adapter's mark for that id and drops the meat if an equal
                // one is held.
                if (!isChecked) {
                    currentCheckedBox = null;
                    adapter.setCurrentCheckedBox(((MeatListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getId(), false);
                    if (selectedMeats.contains(meat)) {
                        selectedMeats.remove(meat);
                    }
                } else {
                    if (!selectedMeats.contains(meat)) {
                        // Choosing id 1 clears every other choice, so [2, 3] becomes [1].
                        if (meat.getId() == 1) {
                            adapter.removeAllCheckedBox();
                            selectedMeats.clear();
                        }
                        // Choosing another meat while only id 1 is held clears it first, so [1]
                        // becomes [3] when 3 is chosen.
                        if (selectedMeats.size() == 1 && selectedMeats.get(0).getId() == 1 && meat.getId() != 1) {
                            adapter.removeAllCheckedBox();
                            selectedMeats.clear();
                        }
                        // Runs after the id 1 rules; a fifth choice drops the oldest and unmarks
                        // it, so [2, 3, 4, 5] plus 6 gives [3, 4, 5, 6].
                        if (selectedMeats.size() == 4) {
                            adapter.setCurrentCheckedBox(selectedMeats.get(0).getId(), false);
                            selectedMeats.remove(0);
                        }
                        selectedMeats.add(meat);
                        // Makes the list rebind its rows so the marks cleared above show on
                        // screen.
                        adapter.notifyDataSetChanged();
                    }
                    // Runs even when the meat was already held, so the adapter's mark for this id
                    // is set again.
                    currentCheckedBox = (CheckBox) buttonView;
                    adapter.setCurrentCheckedBox(((MeatListAdapter.ViewHolder.CheckBoxViewHolder) currentCheckedBox.getTag()).getId(), true);
                }
            }
        }
    }

    /**
     * Allows any number of trims, each held once, compared through Menu.Trim's equals.
     */
    private class TrimCheckBoxContoller {
        private ListView listView;
        private List<CheckBox> checkBoxs;
        private CheckBoxChangeListener checkBoxChangeListener;
        private CheckBox currentCheckedBox;
        private TrimListAdapter adapter;
        private List<Menu.Trim> selectedTrims;

        public TrimCheckBoxContoller(ListView listView) {
            this.listView = listView;
            this.checkBoxs = new ArrayList<CheckBox>();
            this.checkBoxChangeListener = new CheckBoxChangeListener();
            // This list has no header either, so the cast gets the TrimListAdapter itself.
            this.adapter = (TrimListAdapter) listView.getAdapter();
            this.currentCheckedBox = null;
            this.selectedTrims = new ArrayList<Menu.Trim>();
        }

        void run() {
            Log.e("len", "" + listView.getChildCount());
            for (int i = 0; i < listView.getChildCount(); i++) {
                View view = listView.getChildAt(i);
                TrimListAdapter.ViewHolder viewHolder = (TrimListAdapter.ViewHolder) view.getTag();
                checkBoxs.add(viewHolder.checkBoxTrim);
                viewHolder.checkBoxTrim.setOnCheckedChangeListener(checkBoxChangeListener);
            }
        }

        public List<Menu.Trim> getSelectedTrims() {
            return selectedTrims;
        }

        private class CheckBoxChangeListener implements CheckBox.OnCheckedChangeListener {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Menu.Trim trim = new Menu.Trim();
                trim.setId(((TrimListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getId());
                trim.setName(((TrimListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getName());
                if (!isChecked) {
                    currentCheckedBox = null;
                    adapter.setCurrentCheckedBox(((TrimListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getId(), false);
                    if (selectedTrims.contains(trim)) {
                        selectedTrims.remove(trim);
                    }
                } else {
                    currentCheckedBox = (CheckBox) buttonView;
                    adapter.setCurrentCheckedBox(((TrimListAdapter.ViewHolder.CheckBoxViewHolder) currentCheckedBox.getTag()).getId(), true);
                    if (!selectedTrims.contains(trim)) {
                        selectedTrims.add(trim);
                    }
                }
            }
        }
    }

    /**
     * Same multi-choice rule as trims, over the combined sauce list, with the header row skipped
     * in run.
     */
    private class SauceCheckBoxContoller {
        private ListView listView;
        private List<CheckBox> checkBoxs;
        private CheckBoxChangeListener checkBoxChangeListener;
        private CheckBox currentCheckedBox;
        private SauceListAdapter adapter;
        private List<Menu.SauceType> selectedSauces;

        public SauceCheckBoxContoller(ListView listView, SauceListAdapter sauceListAdapter) {
            this.listView = listView;
            this.checkBoxs = new ArrayList<CheckBox>();
            this.checkBoxChangeListener = new CheckBoxChangeListener();
            this.adapter = sauceListAdapter;
            this.currentCheckedBox = null;
            this.selectedSauces = new ArrayList<Menu.SauceType>();
        }

        public List<Menu.SauceType> getSelectedSauces() {
            return selectedSauces;
        }

        void run() {
            Log.e("len", "" + listView.getChildCount());
            for (int i = firstItemChild(listView); i < listView.getChildCount(); i++) {
                View view = listView.getChildAt(i);
                SauceListAdapter.ViewHolder viewHolder = (SauceListAdapter.ViewHolder) view.getTag();
                checkBoxs.add(viewHolder.checkBoxSauce);
                viewHolder.checkBoxSauce.setOnCheckedChangeListener(checkBoxChangeListener);
            }
        }

        private class CheckBoxChangeListener implements CheckBox.OnCheckedChangeListener {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Menu.SauceType sauce = new Menu.SauceType();
                sauce.setId(((SauceListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getId());
                sauce.setName(((SauceListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getName());
                if (!isChecked) {
                    currentCheckedBox = null;
                    adapter.setCurrentCheckedBox(((SauceListAdapter.ViewHolder.CheckBoxViewHolder) buttonView.getTag()).getId(), false);
                    if (selectedSauces.contains(sauce)) {
                        selectedSauces.remove(sauce);
                    }
                } else {
                    // Checking a box whose sauce is already held adds no second entry, as decided
                    // by Menu.SauceType's equals.
                    if (!selectedSauces.contains(sauce)) {
                        selectedSauces.add(sauce);
                    }
                    currentCheckedBox = (CheckBox) buttonView;
                    adapter.setCurrentCheckedBox(((SauceListAdapter.ViewHolder.CheckBoxViewHolder) currentCheckedBox.getTag()).getId(), true);
                }
            }
        }
    }

}
