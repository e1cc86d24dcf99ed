/*
 * Records offline fee payments for one student in a local SQLite database and prints a receipt on
 * a Bluetooth printer. The student's name, registration number, class, class id and student id
 * come in as intent extras. Academic years are read from tb_academic_year, fee types for the
 * chosen year, term, class and student from tb_fees, and the balance of a chosen fee from
 * tb_fee_records. Each validated payment becomes a FeeCart item in the shared cart from
 * FeeCartHelper. Saving writes one tb_fee_records row per item and shows the success panel.
 * Printing connects to the printer address stored in the default SharedPreferences, or first asks
 * the user to pick a printer, and the handler prints the receipt when the service reports it is
 * connected.
 */
package com.syterex.somanet.payments;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syterex.Adapter.FeesAdapter;
import com.syterex.dbhelper.DatabaseHandler;
import com.syterex.model.Dual_data;
import com.syterex.model.FeeCart;
import com.syterex.model.FeeCartHelper;
import com.syterex.somanet.R;
import com.syterex.somanet.prints.BluetoothServices;
import com.syterex.somanet.prints.Command;
import com.syterex.somanet.prints.DeviceListActivity;
import com.syterex.somanet.prints.PrintPicture;
import com.syterex.somanet.prints.PrinterCommand;
import com.syterex.utils.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class OfflinePaymentActivity extends AppCompatActivity {
    LinearLayout lnlcontent,lnlBasic, lnlForm,lnlshowOnfList,lnlshowOffList,lnlBack,lnlButtons,lnlAllFees,lnlSuccess;
    Spinner spyear, spterm, spfees, sppayment;
    TextView txttransport, txtstname, txtstclass, txtstregno, txttitle, txterror, txtremainingamount, txtpaidamount,
            txtAllCount,txtexpectedamount,txtLinearView;
    Button btnSave,btnPrint,btnFinish, btnclose,btnAdd;
    ProgressBar prb;
    CircleImageView profile_image;
    EditText edPaidAmount;
    /**
     * Balance of the currently selected fee, set by checkPayment. addToList rejects any amount
     * above it, and a value of zero or less hides the payment form.
     */
    int remainingAmount = 0;
    /**
     * Only remain is assigned in this class: checkPayment sets it to the fee amount minus the
     * summed paid amounts.
     */
    int paid, remain, expected, transport_money;
    /**
     * Backs allFeesAdapter and is read only for its size. The payments the user adds go into cart,
     * not into this list.
     */
    ArrayList<Dual_data> allFees = new ArrayList<>();
    /**
     * Each spinner list starts with a placeholder entry whose id is 0, so the "position > 0"
     * checks throughout the class mean the user made a real choice.
     */
    ArrayList<Dual_data> payment_mode = new ArrayList<>();
    ArrayList<Dual_data> years = new ArrayList<>();
    ArrayList<Dual_data> terms = new ArrayList<>();
    ArrayList<Dual_data> fees = new ArrayList<>();
    /**
     * Each adapter wraps the list with the matching name through DualAdapter, so changing a list
     * and then calling notifyDataSetChanged refreshes its spinner.
     */
    ArrayAdapter<Dual_data> yearAdapter, termAdapter, feesAdapter,allFeesAdapter, paymentAdapter;
    HttpRequest req;
    /**
     * currentDate is formatted once in onCreate and stored as created_at on every cart item added
     * during this screen's lifetime.
     */
    String server = "https://server.example/api/",dataFee,currentDate;
    SharedPreferences preferences;
    private final static String TAG = "Main_Activity";

    // Message types sent from the BluetoothServices Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;
    private static final boolean DEBUG = true;

    // Key names received from the BluetoothServices Handler
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CHOSE_BMP = 3;
    private static final int REQUEST_CAMER = 4;

    /**
     * Charset name passed to PrinterCommand.POS_Print_Text for every block of receipt text.
     */
    private static final String CHINESE = "GBK";

    private static final int QR_WIDTH = 350;
    private static final int QR_HEIGHT = 350;

    private String mConnectedDeviceName = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Created lazily by BluetoothServiceInit and null until onStart, onActivityResult or
     * connectPrinter creates it. SendDataByte dereferences it without a check.
     */
    private BluetoothServices mService = null;
    private FeesAdapter mCartAdapter;

    /**
     * Shared list returned by FeeCartHelper.getCart. onCreate clears it, addToList fills it, and
     * updateListData, savePayment and Print_Receipt read it.
     */
    public List<FeeCart> cart = null;
    SQLiteDatabase db;
    Bitmap bitmap;

    /**
     * Becomes true after the first receipt is sent. From then on the print button goes straight to
     * Print_Receipt without reconnecting, and Finish closes without the warning.
     */
    private boolean isPrinted = false;

    /**
     * Sum of the cart's paid amounts. updateListData recomputes it and the receipt prints it with
     * two decimals.
     */
    public double total = 0.00;


    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it runs
     * on the main thread's looper. That is why it can show toasts and touch views directly.
     */
    private final Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg){
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    if (DEBUG)
                        Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    // Each transition to STATE_CONNECTED sends a full receipt, so the first print
                    // is driven by the connection and not by the button. Other states are only
                    // logged.
                    switch (msg.arg1) {
                        case BluetoothServices.STATE_CONNECTED:  //已连接
                            Print_Receipt();
                            break;
                        case BluetoothServices.STATE_CONNECTING:  //正在连接
                            Toast.makeText(getApplicationContext(),"Connecting",Toast.LENGTH_LONG).show();
                            break;
                    }
                    break;
                case MESSAGE_WRITE:

                    break;
                case MESSAGE_READ:

                    break;
                case MESSAGE_DEVICE_NAME:   //保存连接设备的名字
                    // save the connected device's name
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(),
                            "Connected to" + mConnectedDeviceName,
                            Toast.LENGTH_SHORT).show();

                    break;
                // Shows whatever text BluetoothServices put under the TOAST key of the message
                // bundle.
                case MESSAGE_TOAST:
                    Toast.makeText(getApplicationContext(), msg.getData()
                            .getString(TOAST), Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_UNABLE_CONNECT:     //无法连接设备
                    Toast.makeText(getApplicationContext(), "Unable to connect",Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_CONNECTION_LOST:    //蓝牙已断开连接
                    Toast.makeText(getApplicationContext(), "Lost connection", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_payment);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The adapters must exist before populateView, because it attaches them to the spinners.
        yearAdapter = new DualAdapter(years);
        termAdapter = new DualAdapter(terms);
        feesAdapter = new DualAdapter(fees);
        paymentAdapter = new DualAdapter(payment_mode);
        allFeesAdapter = new DualAdapter(allFees);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // The database handle is opened, and DatabaseHandler's onCreate run on it, before loadData
        // queries tb_academic_year.
        db = openOrCreateDatabase("somanet_attendance_app_db", MODE_PRIVATE, null);
        new DatabaseHandler(this).onCreate(db);

        Date date = new Date() ;
        // Pattern yyyy-MM-dd HH:mm:ss in the device locale gives a sortable text timestamp for
        // created_at.
        SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) ;
        currentDate = dateFormat.format(date);



        // populateView must run first: it assigns txterror and the spinners that loadData and the
        // listeners use.
        populateView();
        loadData();

        // The shared cart is emptied so each opening of this screen starts with no pending
        // payments.
        cart = FeeCartHelper.getCart();
        cart.clear();
        for (int i = 0; i < cart.size(); i++){
            cart.get(i).selected = true;
        }

        ListView cartList = findViewById(R.id.ListViewCatalog);
        // The adapter holds the same cart instance, so calling notifyDataSetChanged after changes
        // to cart refreshes this list.
        mCartAdapter = new FeesAdapter(cart, getLayoutInflater(), true);
        cartList.setAdapter(mCartAdapter);
        mCartAdapter.notifyDataSetChanged();
        txtAllCount.setText(cart.size()+"");

    }



    /**
     * Looks up every view, sets which panels start hidden, fills the student header from intent
     * extras and wires the buttons and spinners. Listeners set here call into checkingFees,
     * checkPayment, addToList and savePayment.
     */
    private void populateView() {
        txtexpectedamount = findViewById(R.id.txtexpectedamount);
        spterm = findViewById(R.id.spterm);
        spyear = findViewById(R.id.spyear);
        spfees = findViewById(R.id.spfeesId);
        sppayment = findViewById(R.id.sppaymentModeId);
        lnlSuccess = findViewById(R.id.lnlSuccess);

        btnPrint = findViewById(R.id.btnPrint);
        btnFinish = findViewById(R.id.btnFinish);
        txtLinearView = findViewById(R.id.txtLinearView);
        txtAllCount = findViewById(R.id.countAllFees);
        txttransport = findViewById(R.id.txttransport);
        txtstname = findViewById(R.id.txtstname);
        txtstclass = findViewById(R.id.txtstclass);
        txtstregno = findViewById(R.id.txtstregno);
        txttitle = findViewById(R.id.txttitle);
        txtremainingamount = findViewById(R.id.txtremainamount);
        txtpaidamount = findViewById(R.id.txtpaidamount);
        txterror = findViewById(R.id.txterror);
        lnlcontent = findViewById(R.id.lnlcontent);
        lnlBasic = findViewById(R.id.lnlBasic);
        lnlForm = findViewById(R.id.lnlForm);
        lnlshowOnfList = findViewById(R.id.showOnfList);
        lnlshowOffList = findViewById(R.id.showOffList);
        lnlBack = findViewById(R.id.lnlBack);
        lnlButtons = findViewById(R.id.lnlButtons);

        lnlcontent.setVisibility(View.INVISIBLE);
        lnlshowOffList.setVisibility(View.VISIBLE);
        lnlshowOnfList.setVisibility(View.GONE);

        prb = findViewById(R.id.prb);
        btnclose = findViewById(R.id.btnclose);
        btnSave = findViewById(R.id.btnsave);
        edPaidAmount = findViewById(R.id.feeAmount);
        profile_image = findViewById(R.id.profile_image);

        lnlAllFees = findViewById(R.id.lnlAllFees);

        btnAdd = findViewById(R.id.btnAddMore);


        spyear.setAdapter(yearAdapter);
        spterm.setAdapter(termAdapter);
        spfees.setAdapter(feesAdapter);
        sppayment.setAdapter(paymentAdapter);

        lnlcontent.setVisibility(View.GONE);
        txtAllCount.setText(""+allFees.size());
        lnlAllFees.setVisibility(View.GONE);

        lnlSuccess.setVisibility(View.GONE);

        lnlButtons.setVisibility(View.GONE);
        txterror.setVisibility(View.GONE);
        prb.setVisibility(View.GONE);

        // The header shows the regno, name and class extras as passed. A missing extra gives null,
        // which leaves the TextView empty.
        txtstregno.setText(getIntent().getStringExtra("regno"));
        txtstname.setText(getIntent().getStringExtra("name"));
        txtstclass.setText(getIntent().getStringExtra("class"));

        Toast.makeText(this, currentDate, Toast.LENGTH_SHORT).show();



        // Switches to the showOnfList panel and hides the off list and the all-fees panel.
        txtLinearView.setOnClickListener(view -> {
            lnlshowOnfList.setVisibility(View.VISIBLE);
            lnlshowOffList.setVisibility(View.GONE);
            lnlAllFees.setVisibility(View.GONE);
        });

        // Printing Button

        btnPrint.setOnClickListener(view -> PrintIndividualPermission());
        // Before a receipt is printed, Finish only shows a snackbar whose action forces the close.
        btnFinish.setOnClickListener(view ->{

            if(isPrinted){
                finish();
            }else{
                Snackbar.make(btnFinish, getString(R.string.close_without_printing), Snackbar.LENGTH_LONG)
                        .setAction(R.string.force_close, (view1) -> OfflinePaymentActivity.this.finish()).show();
            }

        });

        // Back returns to the all-fees panel. The off list is shown again only if a real fee
        // (position above 0) is still selected.
        lnlBack.setOnClickListener(view -> {
            lnlshowOnfList.setVisibility(View.GONE);
            lnlAllFees.setVisibility(View.VISIBLE);
            if (spfees.getSelectedItemPosition() == 0) {
                lnlshowOffList.setVisibility(View.GONE);
            } else {
                lnlshowOffList.setVisibility(View.VISIBLE);
            }
        });



        // add more fees to list
        btnAdd.setOnClickListener(view -> addToList());

        // Back button

        btnclose.setOnClickListener(view -> {
            // With items still in the cart, closing needs the snackbar's force action, so unsaved
            // payments are not dropped silently.
            if(cart.size() == 0){
                onBackPressed();
            }else{
                Snackbar.make(btnFinish, getString(R.string.pending_action_warning), Snackbar.LENGTH_LONG)
                        .setAction(R.string.force_close, (view1) -> onBackPressed()).show();
            }
        });

        // Saving starts only when the cart has at least one item. savePayment then asks for
        // confirmation before writing.
        btnSave.setOnClickListener(view -> {
            if (cart.size() == 0 ){
                Snackbar.make(spterm, "Cart is empty!", Snackbar.LENGTH_LONG).show();
            }else {
                savePayment();
            }

        });

        spyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The term spinner is read at its current position, which may still be the
                // placeholder. For example, year at position 2 with term at position 0 calls
                // checkingFees with term id 0.
                if (position > 0) {
                    checkingFees(years.get(spyear.getSelectedItemPosition()).getId(), terms.get(spterm.getSelectedItemPosition()).getId(), getIntent().getIntExtra("classId", 0), getIntent().getIntExtra("student_id", 0));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spterm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same query as the year listener. The fee list refreshes whenever either year or
                // term changes to a real entry.
                if (position > 0) {
                    checkingFees(years.get(spyear.getSelectedItemPosition()).getId(), terms.get(spterm.getSelectedItemPosition()).getId(), getIntent().getIntExtra("classId", 0), getIntent().getIntExtra("student_id", 0));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spfees.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The off list is hidden on every selection. For a real fee, checkPayment shows it
                // again when the balance query returns a row.
                lnlshowOffList.setVisibility(View.GONE);
                if (position > 0) {
                    checkPayment();
                    // Clears the amount box so an amount typed for the previous fee is not carried
                    // over.
                    edPaidAmount.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sppayment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    // Picking a real payment mode clears any error text shown earlier.
                    txterror.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads the balance of the selected fee for the selected year and term. The LEFT JOIN keeps a
     * fee that has no payment records, and GROUP BY tf.id gives at most one row. Example: amount
     * 50000 with records of 20000 and 10000 gives tot_paid 30000, so remain is 20000,
     * remainingAmount is 20000 and the payment form is shown.
     */
    private void checkPayment() {
        // Nothing is queried until both year and term are real choices, which keeps the
        // placeholder id 0 out of the query.
        if (spyear.getSelectedItemPosition() > 0 && spterm.getSelectedItemPosition() > 0) {
            Cursor cursor = db.rawQuery("select tb_fee_records.*,SUM(paid_amount) as tot_paid, tf.id as feeId, tf.amount as amount from tb_fees tf left join tb_fee_records " +
                            " ON tf.id = tb_fee_records.fee_id WHERE tf.id = ? AND tf.academic_year_id =? AND tf.academic_term =? GROUP BY tf.id",
                    new String[]{String.valueOf(fees.get(spfees.getSelectedItemPosition()).getId()),
                            String.valueOf(years.get(spyear.getSelectedItemPosition()).getId()),
                            String.valueOf(terms.get(spterm.getSelectedItemPosition()).getId())});
            boolean isVisible = false;
            while (cursor.moveToNext()) {
                lnlcontent.setVisibility(View.VISIBLE);
                lnlshowOffList.setVisibility(View.VISIBLE);
                int totalPaid = 0;
                // tot_paid is null when the LEFT JOIN found no records, and that case is treated
                // as nothing paid yet.
                if (cursor.getString(cursor.getColumnIndex("tot_paid")) == null) {
                    totalPaid = 0;
                }else{
                    totalPaid = Integer.valueOf(cursor.getString(cursor.getColumnIndex("tot_paid")));
                }
                remain = Integer.valueOf(cursor.getString(cursor.getColumnIndex("amount"))) - totalPaid;

                txtremainingamount.setText(getString(R.string.lbl_remain_amount) + String.format("%,d", remain));
                txtpaidamount.setText(getString(R.string.lbl_paid_amount) + String.format("%,d", totalPaid));

                if (remain == 0) {
                    remainingAmount = 0;
                } else {
                    remainingAmount = remain;
                }
                isVisible = true;
            }
            // No matching row hides the balance panels. remainingAmount then keeps its previous
            // value, and that value still decides the form visibility below.
            if (!isVisible) {
                lnlshowOffList.setVisibility(View.GONE);
                lnlcontent.setVisibility(View.GONE);
            }

            // A fully paid fee has no room left, so the form is hidden and no further amount can
            // be entered for it.
            if (remainingAmount <= 0) {
                lnlForm.setVisibility(View.GONE);
            }else{
                lnlForm.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Fills the term and payment-mode spinners from fixed entries with ids 0 to 3 and 0 to 5, and
     * fills the year spinner from tb_academic_year. Each list gets its placeholder at index 0
     * first.
     */
    private void loadData() {
        terms.add(new Dual_data(0, getString(R.string.select_term)));
        terms.add(new Dual_data(1, getString(R.string.term1)));
        terms.add(new Dual_data(2, getString(R.string.term2)));
        terms.add(new Dual_data(3, getString(R.string.term3)));

        termAdapter.notifyDataSetChanged();

        payment_mode.add(new Dual_data(0, getString(R.string.lbl_payment_mode)));
        payment_mode.add(new Dual_data(1, "Bank Slip"));
        payment_mode.add(new Dual_data(2, "Cash"));
        payment_mode.add(new Dual_data(3, "Cheque"));
        payment_mode.add(new Dual_data(4, "Mobile Money"));
        payment_mode.add(new Dual_data(5, "Airtel Money"));

        paymentAdapter.notifyDataSetChanged();

        // The HttpRequest is created here, but no request is made from this method.
        req = new HttpRequest(this);

        txterror.setVisibility(View.GONE);

        // Years are ordered by their title text in descending order, so the largest title appears
        // first under the placeholder.
        Cursor cursor = db.rawQuery("select * from tb_academic_year ORDER BY title DESC", null);
        boolean isVisible = false;
        years.add(new Dual_data(0, getString(R.string.mdtp_select_year)));
        while (cursor.moveToNext()) {
            isVisible = true;
            years.add(new Dual_data(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title"))));
        }

        // The flag only decides whether the error text is cleared. An empty year table still
        // leaves just the placeholder in the spinner.
        if (isVisible) {
            txterror.setText("");
        }

        yearAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the fee-type list for one year and term. It keeps fees of type 0 whose type_id is
     * the class id and fees of type 1 whose type_id is the student id. GROUP BY tb_fees.id
     * collapses the join with tb_fee_records, so each fee appears once no matter how many payments
     * it has.
     */
    private void checkingFees(int selectedYear, int selectedTerm, int classId, int studentId) {

        Log.e("RowGet", "No row");

        Cursor cursor = db.rawQuery("select tb_fees.*, fr.id as frID from tb_fees " +
                "LEFT JOIN tb_fee_records fr ON fr.fee_id = tb_fees.id "
                +"WHERE academic_year_id = ? AND tb_fees.academic_term = ? AND ((type = 0 AND type_id = ? ) || (type = 1 AND type_id = ? )) "
                +" GROUP BY tb_fees.id",
                new String[]{String.valueOf(selectedYear), String.valueOf(selectedTerm), String.valueOf(classId), String.valueOf(studentId)});
        // The list is rebuilt from the placeholder each time, so fees from the previous year or
        // term never remain.
        fees.clear();
        fees.add(new Dual_data(0, getString(R.string.choose_fee_type)));
        while (cursor.moveToNext()) {
            Log.e("From Local", DatabaseUtils.dumpCursorToString(cursor));
            fees.add(new Dual_data(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("fee_title"))));
        }
        // Resetting the fee spinner and hiding the content panel keeps the previous fee's balance
        // from showing against the new list.
        spfees.setSelection(0);
        lnlcontent.setVisibility(View.GONE);
        feesAdapter.notifyDataSetChanged();
    }

    /**
     * Only logs the tb_fee_records rows whose academic_term is 1. It changes no state.
     */
    private void checkingFeeRecords(){
        Cursor cursor = db.rawQuery("select * from tb_fee_records where academic_term = ? ", new String[]{String.valueOf(1)});
        while (cursor.moveToNext()){
            Log.e("FeeRecord Local", DatabaseUtils.dumpCursorToString(cursor));
        }
    }

    /**
     * Refreshes the cart count, the list and the panels, then recomputes total from the cart.
     * Example: items with paid amounts "15000" and "5000" give total 20000.0, which the receipt
     * prints as 20,000.00.
     */
    private void updateListData() {

        txtAllCount.setText(""+cart.size());
        mCartAdapter.notifyDataSetChanged();
        if (cart.size() > 0){
            lnlButtons.setVisibility(View.VISIBLE);
            lnlAllFees.setVisibility(View.VISIBLE);
        }else {
            lnlAllFees.setVisibility(View.GONE);
            lnlButtons.setVisibility(View.GONE);
        }

        total = 0.00;
        for (FeeCart feeCart : cart) {
           // Paid amounts are stored as strings. addToList has already parsed each one with
           // Integer.parseInt, so these parses see digit strings.
           total = total +  Double.parseDouble(feeCart.getPaidAmount());
        }
    }

    /**
     * Checks year, term, fee, amount, balance and payment mode in that order. The first check that
     * fails shows a snackbar and stops. Only when all pass, and the fee is not already in the
     * cart, is a FeeCart item added.
     */
    private void addToList() {

        if (spyear.getSelectedItemPosition() == -1 || spyear.getSelectedItemPosition() == 0) {
            Snackbar.make(spterm, getString(R.string.choose_academic_year), Snackbar.LENGTH_LONG).show();
        } else if (spterm.getSelectedItemPosition() == -1 || spterm.getSelectedItemPosition() == 0) {
            Snackbar.make(spterm, getString(R.string.choose_academic_term), Snackbar.LENGTH_LONG).show();

        } else if (spfees.getSelectedItemPosition() == -1 || spfees.getSelectedItemPosition() == 0) {
            Snackbar.make(spfees, getString(R.string.choose_fee_type), Snackbar.LENGTH_LONG).show();

        } else if (edPaidAmount.getText().length() == 0 || edPaidAmount.getText().equals("")) {

            Snackbar.make(edPaidAmount, getString(R.string.choose_edittext_amount), Snackbar.LENGTH_LONG).show();
            edPaidAmount.requestFocus();
        } else if (Integer.parseInt(edPaidAmount.getText().toString()) > remainingAmount) {

            Snackbar.make(edPaidAmount, getString(R.string.enter_amount_high), Snackbar.LENGTH_LONG).show();
            edPaidAmount.requestFocus();

        } else if (sppayment.getSelectedItemPosition() == -1 || sppayment.getSelectedItemPosition() == 0) {
            Snackbar.make(sppayment, getString(R.string.select_payment_mode), Snackbar.LENGTH_LONG).show();
        } else {

            // Only one cart item is allowed per fee id. A second payment for the same fee is
            // refused until the cart is saved.
            for (FeeCart item : cart) {

                if (fees.get(spfees.getSelectedItemPosition()).getId().intValue() == item.getFeeId()){
                    Snackbar.make(sppayment, getString(R.string.fee_list_exist), Snackbar.LENGTH_LONG).show();
                    return;
                }
            }

            // The item keeps the term id, the payment mode id, the soma_id preference (0 if
            // missing) and the session timestamp. These are the values savePayment writes later.
            cart.add(
                    new FeeCart(UUID.randomUUID().toString(),
                    getIntent().getIntExtra("student_id", 0),
                    fees.get(spfees.getSelectedItemPosition()).getId(),
                    1, //Offline
                    fees.get(spfees.getSelectedItemPosition()).getText1(),
                    edPaidAmount.getText().toString(),
                    payment_mode.get(sppayment.getSelectedItemPosition()).getId(),
                    terms.get(spterm.getSelectedItemPosition()).getId(),
                    preferences.getInt("soma_id", 0),
                    currentDate)

            );

            allFeesAdapter.notifyDataSetChanged();
            // Clearing the amount and resetting the fee spinner readies the form for the next fee.
            // Year, term and payment mode stay selected.
            edPaidAmount.setText(null);
            spfees.setSelection(0);
            lnlshowOffList.setVisibility(View.GONE);

            Toast.makeText(this, getString(R.string.fees_add_list) + " :" +cart.size(), Toast.LENGTH_LONG).show();

            // Called from the click listener on the main thread, so runOnUiThread runs
            // updateListData at once instead of posting it.
            runOnUiThread(this::updateListData);

        }


    }

    /**
     * Asks for confirmation, then inserts every cart item into tb_fee_records inside the confirm
     * callback on the main thread. Each row gets a new UUID as its id and sync set to 1. The cart
     * is not cleared, so Print_Receipt can still list the saved items.
     */
    private void savePayment(){

        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setTitle(getString(R.string.confirm_payment));
        pDialog.setContentText(getString(R.string.confirm_payment_message))
                .setCancelButton(getString(R.string.cancel), SweetAlertDialog::dismissWithAnimation)
                .setConfirmButton(getString(R.string.save), sweetAlertDialog -> {
                    sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.setTitle(getString(R.string.saving_payment));
                    sweetAlertDialog.setContentText(getString(R.string.please_wait));
                    // Removing both buttons while in progress mode stops a second tap from
                    // inserting the cart twice.
                    sweetAlertDialog.setConfirmButton(null, null);
                    sweetAlertDialog.setCancelButton(null, null);

                    for (FeeCart item : cart) {

                        // Random record id
                        String recordId = UUID.randomUUID().toString();

                        // Items from addToList always carry a UUID id, so each of them passes this
                        // check.
                        if (item.getId() != null){
                            Object[]feeRecordsObj = new Object[]{
                                    recordId,
                                    item.getStudentId(),
                                    item.getFeeId(),
                                    item.getFeeType(),
                                    item.getPaidAmount(),
                                    item.getPaymentMode(),
                                    item.getTerm(),
                                    preferences.getInt("soma_id", 0),
                                    item.getCreatedAt(),
                                    1
                            };

                            db.execSQL("insert into tb_fee_records (id,student_id,fee_id,fee_type,paid_amount,payment_mode,academic_term,created_by,created_at,sync) values (?,?,?,?,?,?,?,?,?,?)", feeRecordsObj);

                            Log.e("New Offline Row", item.getPaidAmount() + " " + item.getFeeTitle());

                        }

                    }
                    sweetAlertDialog.dismissWithAnimation();

                    //Updating interface
                    lnlAllFees.setVisibility(View.GONE);
                    lnlshowOffList.setVisibility(View.GONE);
                    lnlshowOnfList.setVisibility(View.GONE);
                    lnlBasic.setVisibility(View.GONE);
                    lnlSuccess.setVisibility(View.VISIBLE);


                }).setCancelable(false);
        pDialog.show();

    }

    /**
     * Chooses how to print. With no saved printer address it opens DeviceListActivity. After a
     * first print it prints again over the existing connection. Otherwise it starts a connection,
     * and mHandler prints once the service reports STATE_CONNECTED.
     */
    private void PrintIndividualPermission() {

        // "NONE" is the default returned when no printer address has been saved yet.
        String address = preferences.getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS, "NONE");

        if (address.equals("NONE")){
            Intent serverIntent = new Intent(getApplicationContext(), DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        } else {

            if (isPrinted){
                Print_Receipt();
            }else {
                connectPrinter(address);
            }
        }

    }

    /**
     * Returns true when the address is a valid Bluetooth address and a connection has been
     * requested. The connection completes asynchronously, so true does not mean the printer is
     * already connected.
     */
    private boolean connectPrinter(String address) {

        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            // Creates the service here if onStart did not, for example when the user declined to
            // enable Bluetooth.
            if (mService == null) BluetoothServiceInit();
            mService.connect(device);

            return true;

        } else {
            Toast.makeText(this, getString(R.string.printer_connection_failed), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode ,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (DEBUG){
            Log.d(TAG , "onActivityResult " + resultCode);
        }
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:      //请求连接某一个蓝牙设备
                if (resultCode == RESULT_OK) {
                    String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);

                    if (connectPrinter(address)) {

                        preferences.edit().putString(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address)
                                .putString(DeviceListActivity.EXTRA_DEVICE_NAME, data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME))
                                .apply();
                    }

                }
                break;
            case REQUEST_ENABLE_BT:      //请求开启蓝牙
                if (resultCode == RESULT_OK) {
                    // Bluetooth was just enabled by the user, so the service that onStart skipped
                    // is created now.
                    BluetoothServiceInit();
                }else {
                    Log.d(TAG, "BT not enabled");
                    Toast.makeText(getApplicationContext(), "not enable leaving", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If Bluetooth is off, the service is created in onActivityResult once the user enables
        // it, or by connectPrinter if the user declines. If it is on, the service is created here
        // only once per activity instance.
        if(!mBluetoothAdapter.isEnabled()){  //若当前蓝牙不可用，则打开蓝牙
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            if(mService == null){
                BluetoothServiceInit();
            }
        }

        txtAllCount.setText(""+allFees.size());


    }
    @Override
    public synchronized void onResume() {
        super.onResume();
        if(mService != null) {
            if(mService.getState() == BluetoothServices.STATE_NONE) {
                mService.start();
            }
        }
        txtAllCount.setText(""+cart.size());
    }
    @Override
    public synchronized void onPause() {
        super.onPause();
        Log.e(TAG, "- ON PAUSE -");
    }
    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "-- ON STOP --");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the service on destroy ends any printer connection it holds.
        if(mService != null) mService.stop();
        Log.e(TAG, "--- ON DESTROY ---");
    }

    /**
     * If the file exists, sends the logo bitmap at width 184, then a paper feed of 30, a cut and a
     * printer re-initialisation, in that order. Otherwise it only shows a toast.
     */
    private void Print_BMP() {


        File imgFile = new File("imagePath");
        if (imgFile.exists()) { // If file exists
            Bitmap logoImg = ((BitmapDrawable) getResources().getDrawable(R.drawable.user)).getBitmap();
            if (logoImg != null) {
                byte[] Bimage = PrintPicture.POS_PrintBMP(logoImg, 184, 0);
                byte[] Boutput = PrinterCommand.POS_Set_PrtAndFeedPaper(30);
                byte[] Bcut = PrinterCommand.POS_Set_Cut(1);
                byte[] Binit = PrinterCommand.POS_Set_PrtInit();

                SendDataByte(Command.ESC_Init);
                SendDataByte(Command.LF);
                SendDataByte(Bimage);
                SendDataByte(Boutput);
                SendDataByte(Bcut);
                SendDataByte(Binit);
            }
        }else {
            Toast.makeText(getApplicationContext(), "No logo found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a 200 by 200 QR bitmap from the student details and the current term, fee and amount
     * fields. It then sends the receipt text block by block: school info from preferences, a
     * header, the student block, one line per cart item, the total and a footer, followed by a cut
     * and a re-initialisation.
     */
    private void Print_Receipt() {

        QRCodeWriter writer = null;
        try {
            writer = new QRCodeWriter();

            BitMatrix bm = writer.encode("NAME: " +getIntent().getStringExtra("name")+ "\nREGNO: " +getIntent().getStringExtra("regno")+ " "
                    +"\nCLASS: " +getIntent().getStringExtra("class")+ " "
                    +"\nTERM: " + terms.get(spterm.getSelectedItemPosition()).getText1()+ " "
                    +"\nFEE TYPE: " +fees.get(spfees.getSelectedItemPosition()).getText1()+ " "
                    +"\nPAID AMOUNT: "+edPaidAmount.getText().toString()+"Frw "+"\n", BarcodeFormat.QR_CODE, 200, 200);

            bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);

            // bm.get returns true for a dark module, which is drawn black. Every other pixel is
            // drawn white.
            for (int i = 0; i < 200; i++) {//width
                for (int j = 0; j < 200; j++) {//height
                    bitmap.setPixel(i, j, bm.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
        }

        PrintPicture.POS_PrintBMP(bitmap,304,0);


        // PRINTING CONTENT


        String schoolInfo = "\n"+getString(R.string.lbl_skl_name)+": "+preferences.getString("H_SK_NAME","")+"\n"+
                ""+getString(R.string.lbl_skl_phone)+": "+preferences.getString("H_SK_PHONE","") +" \n"+
                getString(R.string.lbl_skl_email)+ ": " + preferences.getString("H_SK_EMAIL","");


        String paymentReceipt = "\n\n"+getString(R.string.lbl_stl_payment_receipt)+"\n----------------\n";

        String studentInfo = getString(R.string.lbl_std_name)+": "+getIntent().getStringExtra("name")+"\n"+
                ""+getString(R.string.lbl_std_regno)+": "+getIntent().getStringExtra("regno") +" \n"+
                ""+getString(R.string.lbl_std_class)+": "+getIntent().getStringExtra("class") +" \n"+
                ""+getString(R.string.lbl_std_term)+": "+ terms.get(spterm.getSelectedItemPosition()).getText1()+" \n"+
                ""+getString(R.string.lbl_paid_by)+": "+ payment_mode.get(sppayment.getSelectedItemPosition()).getText1()+" " +"\n\n"+
                ""+getString(R.string.lbl_stl_fee_type)+"\n";


        String totalValue = "\n"+getString(R.string.total)+": "+String.format("%,.2f",total)+" \n------------------------------\n";


        // The operator name comes from the soma_name preference and is empty if that key is
        // missing.
        String printedBy = " \n"+getString(R.string.lbl_stl_printed_by)+": "+preferences.getString("soma_name","")+" \n------------------------------\n"+
                getString(R.string.lbl_stl_powered_by)+":  Example Co\n\n\n";

        // Every SendDataByte call is a separate write. When the service is not connected, each
        // block is dropped with its own toast.
        SendDataByte(PrinterCommand.POS_Print_Text(schoolInfo, CHINESE, 1, 0, 0, 0));
        SendDataByte(PrinterCommand.POS_Print_Text(paymentReceipt, CHINESE, 0, 1,1, 0));
        SendDataByte(PrinterCommand.POS_Print_Text(studentInfo, CHINESE, 0, 0, 0, 0));
        for (FeeCart cartItem: cart) {
            // For example, an item with title Tuition and amount 15000 prints as "Tuition --------
            // : 15000".
            String feeItem = ""+cartItem.getFeeTitle()+" --------  : "+cartItem.getPaidAmount()+" \n";
            SendDataByte(PrinterCommand.POS_Print_Text(feeItem, CHINESE, 0, 0, 0, 0));
        }
        SendDataByte(PrinterCommand.POS_Print_Text(totalValue, CHINESE, 0, 0, 0, 0));
        SendDataByte(PrinterCommand.POS_Print_Text(printedBy, CHINESE, 0, 0, 0, 0));
        SendDataByte(PrinterCommand.POS_Set_Cut(1));
        SendDataByte(PrinterCommand.POS_Set_PrtInit());

        // After this point the print button is relabelled and later presses reprint directly
        // through PrintIndividualPermission.
        isPrinted = true;
        btnPrint.setText(getString(R.string.print_copy));

    }

    /**
     * The service is given mHandler, so its state and toast messages are handled by this activity.
     * It uses the application context.
     */
    private void BluetoothServiceInit() {
        // 初始化BluetoothService
        mService = new BluetoothServices(getApplicationContext(), mHandler);
    }

    /**
     * Data is sent only while the service is connected. In any other state the bytes are
     * dropped and a toast is shown for each call.
     */
    private void SendDataByte(byte[] data) {
        // 判断是否可以发送
        if (mService.getState() != BluetoothServices.STATE_CONNECTED) {
            Toast.makeText(getApplicationContext(), "Not Connected", Toast.LENGTH_SHORT).show();
            return;
        }
        mService.write(data);
    }


    /**
     * Shows each Dual_data's getText1 in both the closed spinner and its dropdown. It inflates the
     * support dropdown layout only when no view is available to recycle.
     */
    private class DualAdapter extends ArrayAdapter<Dual_data> {
        List<Dual_data> lists;

        public DualAdapter(List<Dual_data> lists) {
            super(OfflinePaymentActivity.this, R.layout.support_simple_spinner_dropdown_item, lists);
            this.lists = lists;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView text1 = view.findViewById(android.R.id.text1);
            text1.setText(lists.get(position).getText1());

            return view;
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView text1 = view.findViewById(android.R.id.text1);
            text1.setText(lists.get(position).getText1());
            return view;
        }
    }

    /**
     * Refreshes the cart count once more after resume, showing the size of the shared cart.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        txtAllCount.setText(""+cart.size());
    }
}
