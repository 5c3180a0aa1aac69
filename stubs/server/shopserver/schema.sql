-- Schema of the shop-server stand-in (stubs/server/shopserver/ShopServer.java).
-- The shop's real server is not in this repository; this in-memory H2 store stands in for it.
-- Column names are the keys the app reads back, so most replies are a plain SELECT.

-- The shop (one row, OwnerID '1'). Read by GetOwnerInfo, written by SaveOwner and UpdateOwnerIP.
CREATE TABLE owner (
  OwnerID VARCHAR(10) PRIMARY KEY,
  Name VARCHAR(100) DEFAULT '', Branch VARCHAR(20) DEFAULT '',
  Address1 VARCHAR(200) DEFAULT '', Address2 VARCHAR(200) DEFAULT '', ZipCode VARCHAR(10) DEFAULT '',
  Phone VARCHAR(30) DEFAULT '', Fax VARCHAR(30) DEFAULT '', Email VARCHAR(100) DEFAULT '',
  TaxID VARCHAR(20) DEFAULT '', TaxType VARCHAR(1) DEFAULT 'N', TaxRate VARCHAR(10) DEFAULT '0',
  DateFormat VARCHAR(20) DEFAULT '', ServiceCharge VARCHAR(10) DEFAULT '0',
  SelfOrder VARCHAR(1) DEFAULT 'N', CrossPrintOrder VARCHAR(1) DEFAULT 'N', CrossPrintReceipt VARCHAR(1) DEFAULT 'N',
  ReceiptMixItem VARCHAR(1) DEFAULT 'N', pos_print_order VARCHAR(1) DEFAULT 'N', pos_checkout_show_kds VARCHAR(1) DEFAULT 'N',
  OpenDrawer VARCHAR(1) DEFAULT '0', OrderShowTable VARCHAR(1) DEFAULT '0', QueueNoText VARCHAR(50) DEFAULT '',
  mPOS VARCHAR(20) DEFAULT '', mPOSMerchant VARCHAR(50) DEFAULT '', PromptPayNo VARCHAR(20) DEFAULT '', PromptPayName VARCHAR(100) DEFAULT '',
  IP VARCHAR(50) DEFAULT '', LogoHeader VARCHAR(100) DEFAULT 'logo_header.bmp'
);

-- User groups (AuthenCode). Translate is the name of a string resource.
CREATE TABLE user_group (
  AuthenCode VARCHAR(10) PRIMARY KEY,
  AuthenDesc VARCHAR(100) DEFAULT '',
  Translate VARCHAR(100) DEFAULT ''
);

-- Users. Status: A active, N permission disabled (Login STATUS 03), S suspended (STATUS 04). A new user
-- gets level 1, the read and write level of the apps (app.LevelRead, LevelWrite).
CREATE TABLE users (
  MemberID INT AUTO_INCREMENT PRIMARY KEY,
  UserID VARCHAR(50) NOT NULL UNIQUE,
  Name VARCHAR(100) DEFAULT '', Password VARCHAR(50) DEFAULT '',
  UserType VARCHAR(1) DEFAULT 'U', UserLevel VARCHAR(2) DEFAULT '1', AuthenCode VARCHAR(10) DEFAULT 'A01',
  StartUp VARCHAR(50) DEFAULT '', UpdateIP VARCHAR(1) DEFAULT 'N',
  AccessOrder VARCHAR(1) DEFAULT 'N', AccessReceipt VARCHAR(1) DEFAULT 'N', CancelReceipt VARCHAR(1) DEFAULT 'N',
  ImageFileName VARCHAR(100) DEFAULT '', Status VARCHAR(1) DEFAULT 'A'
);

-- Apps (menu tiles). AppCode = simple class name of the activity; MenuGroup = the GetMenu sMenuGroup;
-- AppTranSlate = string-resource name; AppImage = file under /<root>/System/; Level* read by GetAppLevel.
CREATE TABLE app (
  AppCode VARCHAR(50) PRIMARY KEY,
  MenuGroup VARCHAR(20) NOT NULL, SortID INT DEFAULT 0,
  AppTranSlate VARCHAR(100) DEFAULT '', AppImage VARCHAR(100) DEFAULT '',
  LevelRead VARCHAR(2) DEFAULT '1', LevelWrite VARCHAR(2) DEFAULT '1', LevelDelete VARCHAR(2) DEFAULT '5',
  LevelPrint VARCHAR(2) DEFAULT '1', LevelControl VARCHAR(2) DEFAULT '9'
);

-- Which apps a user group may use (flag '1' on, '0' off). GetMenu shows only the apps flagged on.
CREATE TABLE group_app (
  AuthenCode VARCHAR(10) NOT NULL,
  AuthenApp VARCHAR(50) NOT NULL,
  flag VARCHAR(1) DEFAULT '1',
  PRIMARY KEY (AuthenCode, AuthenApp)
);

-- Bills (receipts). Filled by the bill scripts (Bill.java); summed by GetDailySale and GetTotalSales.
-- Status I = cancelled.
CREATE TABLE bill_header (
  DocNo VARCHAR(30) PRIMARY KEY,
  DeviceID VARCHAR(50) DEFAULT '', UserID VARCHAR(50) DEFAULT '',
  GrandTotalAmount DECIMAL(12,2) DEFAULT 0,
  Status VARCHAR(1) DEFAULT 'A',
  CreatedAt TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateType VARCHAR(10) DEFAULT 'RECEIPT',
  OrderType VARCHAR(10) DEFAULT '',
  TableNo VARCHAR(10) DEFAULT '',
  OrderNo VARCHAR(30) DEFAULT '',
  CustomerCode VARCHAR(30) DEFAULT '',
  CustomerType VARCHAR(10) DEFAULT '',
  DiscountType VARCHAR(10) DEFAULT '',
  CreditTerm VARCHAR(10) DEFAULT '',
  ProductAmount VARCHAR(20) DEFAULT '0',
  AllowDiscountAmount VARCHAR(20) DEFAULT '0',
  TotalAfterDiscount VARCHAR(20) DEFAULT '0',
  DiscountPercent VARCHAR(10) DEFAULT '0',
  DiscountAmount VARCHAR(20) DEFAULT '0',
  ServiceCharge VARCHAR(10) DEFAULT '0',
  ServiceAmount VARCHAR(20) DEFAULT '0',
  ProductAmountAfterServiceCharge VARCHAR(20) DEFAULT '0',
  TaxType VARCHAR(1) DEFAULT 'N',
  TaxRate VARCHAR(10) DEFAULT '0',
  TaxAmount VARCHAR(20) DEFAULT '0',
  ReceiveAmount VARCHAR(20) DEFAULT '0',
  ChangeAmount VARCHAR(20) DEFAULT '0',
  PaymentType VARCHAR(10) DEFAULT '',
  CreditNo VARCHAR(30) DEFAULT '',
  OtherNo VARCHAR(30) DEFAULT '',
  Note VARCHAR(200) DEFAULT ''
);

-- The product catalogue (Catalogue.java). Status A active, I deactivated; SortID the order kept.
CREATE TABLE product_type (
  RecordID INT AUTO_INCREMENT PRIMARY KEY,
  Description VARCHAR(100) NOT NULL, Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 0
);

-- Departments (kitchen sections), and the product types each one prints (SelectCheck '1').
CREATE TABLE department (
  RecordID INT AUTO_INCREMENT PRIMARY KEY,
  Description VARCHAR(100) NOT NULL, Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 0
);
CREATE TABLE department_product_type (
  DepartmentID INT NOT NULL, ProductTypeID INT NOT NULL, SelectCheck VARCHAR(1) DEFAULT '0',
  PRIMARY KEY (DepartmentID, ProductTypeID)
);

-- Products, and coupons (Coupon 'Y', coupon type in UnitDisplay). Amounts as plain numbers ("0", "45.5").
-- ChoiceStatus A: sold by its choices (ChoiceLevel* = level names, ChoiceList* = their comma lists).
CREATE TABLE product (
  RecordID INT AUTO_INCREMENT PRIMARY KEY,
  ProductCode VARCHAR(30) DEFAULT '', ProductName VARCHAR(100) NOT NULL, ProductTypeID INT DEFAULT 0,
  RetailPrice VARCHAR(20) DEFAULT '0', ProductCost VARCHAR(20) DEFAULT '0',
  BarCode VARCHAR(50) DEFAULT '', MinimumStock VARCHAR(20) DEFAULT '0', ProductImageFile VARCHAR(100) DEFAULT '',
  DiscountAble VARCHAR(1) DEFAULT '0', SelfOrder VARCHAR(1) DEFAULT 'Y', Buffet VARCHAR(1) DEFAULT 'N',
  Rank VARCHAR(1) DEFAULT 'Y', Stock VARCHAR(1) DEFAULT 'N', OptionID VARCHAR(10) DEFAULT '0',
  ChoiceStatus VARCHAR(1) DEFAULT 'I',
  ChoiceLevel1 VARCHAR(50) DEFAULT '', ChoiceLevel2 VARCHAR(50) DEFAULT '', ChoiceLevel3 VARCHAR(50) DEFAULT '',
  ChoiceList1 VARCHAR(500) DEFAULT '', ChoiceList2 VARCHAR(500) DEFAULT '', ChoiceList3 VARCHAR(500) DEFAULT '',
  UnitDisplay VARCHAR(20) DEFAULT '', Favorites VARCHAR(1) DEFAULT 'N', Coupon VARCHAR(1) DEFAULT 'N',
  Status VARCHAR(1) DEFAULT 'A'
);

-- The items a product sells: one per combination of its choice values (Item RecordID, RecordID-001, ...),
-- or one head row (Item = RecordID, no names) for a product without choices.
CREATE TABLE product_choice (
  Item VARCHAR(40) PRIMARY KEY, RecordID INT NOT NULL,
  ChoiceName1 VARCHAR(50) DEFAULT '', ChoiceName2 VARCHAR(50) DEFAULT '', ChoiceName3 VARCHAR(50) DEFAULT '',
  ChoiceValue1 VARCHAR(50) DEFAULT '', ChoiceValue2 VARCHAR(50) DEFAULT '', ChoiceValue3 VARCHAR(50) DEFAULT '',
  Price VARCHAR(20) DEFAULT '0', Cost VARCHAR(20) DEFAULT '0', BarCode VARCHAR(50) DEFAULT '',
  MinimumStock VARCHAR(20) DEFAULT '0'
);

-- Option sets (a product's OptionID) and their items with surcharges.
CREATE TABLE option_group (
  RecordID INT AUTO_INCREMENT PRIMARY KEY,
  OptionName VARCHAR(100) NOT NULL, Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 0
);
CREATE TABLE option_item (
  RecordID INT NOT NULL, Item INT NOT NULL,
  Description VARCHAR(100) DEFAULT '', Charge VARCHAR(20) DEFAULT '0',
  PRIMARY KEY (RecordID, Item)
);

-- Remarks (kitchen notes) offered when ordering.
CREATE TABLE remark (
  RecordID INT AUTO_INCREMENT PRIMARY KEY,
  Description VARCHAR(200) NOT NULL, Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 0
);

-- Lookup lists by ReferType (GetReferCode, GetPaymentTypeRefer, GetBankRefer); ReferDescThai is the name
-- of a string resource, or plain text for banks.
CREATE TABLE refer_code (
  ReferType VARCHAR(30) NOT NULL, ReferCode VARCHAR(20) NOT NULL,
  ReferDescThai VARCHAR(100) DEFAULT '', SortID INT DEFAULT 0,
  PRIMARY KEY (ReferType, ReferCode)
);

-- Running numbers by document type (GetProductRunning: PDR, product codes).
CREATE TABLE running_no (
  DocType VARCHAR(10) PRIMARY KEY, LastNo INT DEFAULT 0
);

-- Tables, zones, order types, payment types and customers (scripts in Tables.java).
-- Status A = active, I = taken off the lists. SortID 9999 puts a new row last until its sort screen
-- numbers the rows 0, 1, 2, ...
CREATE TABLE dining_table (
  RecordID INT AUTO_INCREMENT PRIMARY KEY,
  Description VARCHAR(100) DEFAULT '', Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 9999
);
CREATE TABLE zone (
  RecordID INT AUTO_INCREMENT PRIMARY KEY,
  Description VARCHAR(100) DEFAULT '', Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 9999
);
-- Which tables a zone holds (SelectCheck '1'). ZoneID -1 holds the rows of a zone being added.
CREATE TABLE zone_table (
  ZoneID INT NOT NULL, TableID INT NOT NULL, SelectCheck VARCHAR(1) DEFAULT '0',
  PRIMARY KEY (ZoneID, TableID)
);
CREATE TABLE order_type (
  RecordID INT AUTO_INCREMENT PRIMARY KEY,
  Description VARCHAR(100) DEFAULT '', Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 9999
);
-- Type: a payment_type refer code (CS cash, CR credit card, OT other, QR, CO coupon). BankID is the bank
-- whose SMS confirm a QR payment; the app reads it back as Sender.
CREATE TABLE payment_type (
  RecordID INT AUTO_INCREMENT PRIMARY KEY,
  Description VARCHAR(100) DEFAULT '', Type VARCHAR(2) DEFAULT 'CS', BankID VARCHAR(20) DEFAULT '',
  AccountID VARCHAR(50) DEFAULT '', AccountName VARCHAR(100) DEFAULT '', SmsNo VARCHAR(30) DEFAULT '',
  Remark VARCHAR(200) DEFAULT '', Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 9999
);
-- Customers of a trader group (TraderID = the app's prfGroupName). CustomerCode is the key the order and
-- payment screens look a customer up by. DiscountType is derived: DSP when DiscountPercent is above 0.
CREATE TABLE customer (
  RecordID INT AUTO_INCREMENT PRIMARY KEY,
  TraderID VARCHAR(50) DEFAULT '', CustomerCode VARCHAR(30) NOT NULL, CustomerName VARCHAR(100) DEFAULT '',
  Address VARCHAR(200) DEFAULT '', Phone VARCHAR(30) DEFAULT '', Email VARCHAR(100) DEFAULT '',
  DiscountPercent DECIMAL(5,2) DEFAULT 0, RecordType VARCHAR(1) DEFAULT '', CustomerType VARCHAR(1) DEFAULT '',
  CreditTerm VARCHAR(10) DEFAULT '0', Remark VARCHAR(200) DEFAULT '', ImageFileName VARCHAR(100) DEFAULT '',
  Latitude VARCHAR(20) DEFAULT '', Longitude VARCHAR(20) DEFAULT '', Status VARCHAR(1) DEFAULT 'A'
);

-- System administration --------------------------------------------------------------

-- A note on each user, edited in UserAccount.
ALTER TABLE users ADD COLUMN Remark VARCHAR(200) DEFAULT '';

-- The rows of the system-setting list (GetSettingList). AppName is the screen SystemSetting opens.
CREATE TABLE setting_list (
  RecordID INT PRIMARY KEY, Status VARCHAR(1) DEFAULT 'A', Translate VARCHAR(100) DEFAULT '',
  Description VARCHAR(100) DEFAULT '', AppName VARCHAR(50) DEFAULT ''
);

-- Receipt and counter-receipt layouts (DocType RECEIPT58/80, POS58/80): GetBillFormat, SaveBillFormat.
-- Flags are '1' (print) or '0'; sizes are S, M, L, XL or XXL.
CREATE TABLE bill_format (
  DocType VARCHAR(20) PRIMARY KEY,
  LogoPrint VARCHAR(1) DEFAULT '0', OwnerNamePrint VARCHAR(1) DEFAULT '1', OwnerName VARCHAR(100) DEFAULT '',
  OwnerNameSize VARCHAR(3) DEFAULT 'L', AddressPrint VARCHAR(1) DEFAULT '1', Address VARCHAR(200) DEFAULT '',
  Address2 VARCHAR(200) DEFAULT '', Address3 VARCHAR(200) DEFAULT '', AddressSize VARCHAR(3) DEFAULT 'S',
  PhoneTextPrint VARCHAR(1) DEFAULT '1', PhoneText VARCHAR(100) DEFAULT '', PhoneTextSize VARCHAR(3) DEFAULT 'S',
  ReceiptTextPrint VARCHAR(1) DEFAULT '1', ReceiptText VARCHAR(100) DEFAULT 'Receipt', ReceiptText2 VARCHAR(100) DEFAULT '',
  ReceiptTextSize VARCHAR(3) DEFAULT 'M', ReceiptNoTextPrint VARCHAR(1) DEFAULT '1', ReceiptNoText VARCHAR(100) DEFAULT 'No.',
  ReceiptNoTextSize VARCHAR(3) DEFAULT 'S', DateTextPrint VARCHAR(1) DEFAULT '1', DateText VARCHAR(100) DEFAULT 'Date',
  DateTextSize VARCHAR(3) DEFAULT 'S', CashierTextPrint VARCHAR(1) DEFAULT '1', CashierText VARCHAR(100) DEFAULT 'Cashier',
  CashierTextSize VARCHAR(3) DEFAULT 'S', SerialNoTextPrint VARCHAR(1) DEFAULT '0', SerialNoText VARCHAR(100) DEFAULT 'Device',
  SerialNoTextSize VARCHAR(3) DEFAULT 'S', CustomerPrint VARCHAR(1) DEFAULT '0', CustomerSize VARCHAR(3) DEFAULT 'S',
  TableNoTextPrint VARCHAR(1) DEFAULT '1', TableNoText VARCHAR(100) DEFAULT 'Table', TableNoTextSize VARCHAR(3) DEFAULT 'S',
  FooterTextPrint VARCHAR(1) DEFAULT '1', FooterText VARCHAR(200) DEFAULT 'Thank you', FooterText2 VARCHAR(200) DEFAULT '',
  FooterText3 VARCHAR(200) DEFAULT '', QrCodeLink VARCHAR(200) DEFAULT '', FooterTextSize VARCHAR(3) DEFAULT 'S',
  TotalAmountText VARCHAR(100) DEFAULT 'Total', DiscountText VARCHAR(100) DEFAULT 'Discount', AmountText VARCHAR(100) DEFAULT 'Amount',
  ChargeText VARCHAR(100) DEFAULT 'Service charge', TaxText VARCHAR(100) DEFAULT 'Tax',
  GrandTotalAmountText VARCHAR(100) DEFAULT 'Grand total', ReceiptAmountText VARCHAR(100) DEFAULT 'Received',
  ChangeAmountText VARCHAR(100) DEFAULT 'Change', PayWithCreditText VARCHAR(100) DEFAULT 'Card',
  PayWithOtherText VARCHAR(100) DEFAULT 'Other', AlarmBuzzer VARCHAR(1) DEFAULT '0', OpenDrawer VARCHAR(1) DEFAULT '1',
  Qty1NotPrint VARCHAR(1) DEFAULT '0', QrCodePrint VARCHAR(1) DEFAULT '0', ZipCodeTextPrint VARCHAR(1) DEFAULT '0',
  ZipCodeText VARCHAR(20) DEFAULT '', ZipCodeTextSize VARCHAR(3) DEFAULT 'S', NotePrint VARCHAR(1) DEFAULT '0',
  NoteText VARCHAR(200) DEFAULT '', NoteSize VARCHAR(3) DEFAULT 'S'
);

-- Kitchen order-slip layouts (DocType ORDER58/80): GetOrderFormat, SaveOrderFormat.
CREATE TABLE order_format (
  DocType VARCHAR(20) PRIMARY KEY,
  LogoPrint VARCHAR(1) DEFAULT '0', OwnerNamePrint VARCHAR(1) DEFAULT '0', OwnerNameSize VARCHAR(3) DEFAULT 'M',
  OrderText VARCHAR(100) DEFAULT 'Order', OrderTextSize VARCHAR(3) DEFAULT 'L', OrderNoText VARCHAR(100) DEFAULT 'No.',
  OrderNoSize VARCHAR(3) DEFAULT 'M', DateText VARCHAR(100) DEFAULT 'Date', DateTextSize VARCHAR(3) DEFAULT 'S',
  UserText VARCHAR(100) DEFAULT 'By', UserTextSize VARCHAR(3) DEFAULT 'S', DeviceIDPrint VARCHAR(1) DEFAULT '0',
  DeviceIDText VARCHAR(100) DEFAULT 'Device', DeviceIDTextSize VARCHAR(3) DEFAULT 'S', CustomerTextPrint VARCHAR(1) DEFAULT '0',
  CustomerTextSize VARCHAR(3) DEFAULT 'S', DepartmentText VARCHAR(100) DEFAULT 'Kitchen', DepartmentTextSize VARCHAR(3) DEFAULT 'M',
  TableNoText VARCHAR(100) DEFAULT 'Table', TableNoTextSize VARCHAR(3) DEFAULT 'L', TotalText VARCHAR(100) DEFAULT 'Items',
  TotalTextSize VARCHAR(3) DEFAULT 'S', OrderTypeTextSize VARCHAR(3) DEFAULT 'M', Print2Lang VARCHAR(1) DEFAULT '0',
  SeparateItem VARCHAR(1) DEFAULT '0', ItemTextSize VARCHAR(3) DEFAULT 'M', MainTextSize VARCHAR(3) DEFAULT 'M'
);

-- Stock (scripts in Stock.java). Quantities are whole numbers, as the stock screens read them.
-- The adjustment cart of each device (StockAdjust): one line a product item.
CREATE TABLE stock_temp (
  RecordID INT AUTO_INCREMENT PRIMARY KEY, DeviceID VARCHAR(50) NOT NULL,
  ProductID VARCHAR(30) DEFAULT '', ProductItem VARCHAR(40) NOT NULL, ProductName VARCHAR(200) DEFAULT '',
  Qty INT DEFAULT 0, Cost VARCHAR(20) DEFAULT '0', Price VARCHAR(20) DEFAULT '0'
);
-- Stock documents: SIP, SIM, SDM (StockAdjust), SDS (sale), SDP (POS sale), SIR (receipt cancel).
CREATE TABLE stock_header (
  DocNo VARCHAR(30) PRIMARY KEY, DocType VARCHAR(3) NOT NULL, DocRefer VARCHAR(50) DEFAULT '',
  DeviceID VARCHAR(50) DEFAULT '', UserName VARCHAR(50) DEFAULT '', Status VARCHAR(1) DEFAULT 'A',
  CreatedAt TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
-- Their lines, one movement each; BefQty is the item's on-hand before it. ProductItem is product_choice.Item.
CREATE TABLE stock_detail (
  DocNo VARCHAR(30) NOT NULL, ItemNo INT NOT NULL, DocType VARCHAR(3) NOT NULL,
  ProductID VARCHAR(30) DEFAULT '', ProductItem VARCHAR(40) NOT NULL, Description VARCHAR(200) DEFAULT '',
  BefQty INT DEFAULT 0, Qty INT DEFAULT 0, Cost VARCHAR(20) DEFAULT '0', Price VARCHAR(20) DEFAULT '0',
  PRIMARY KEY (DocNo, ItemNo)
);
-- On-hand of each product item; an item without a row has 0.
CREATE TABLE stock_onhand (
  Item VARCHAR(40) PRIMARY KEY, OnHand INT DEFAULT 0
);

-- Printers, print queues and the order, bill and layout records they print.
-- A printer belongs to the shop's network (its print-order / print-receipt flags say what it prints
-- for every device) and prints the departments of its print groups (printer_group).
CREATE TABLE printer (
  RecordID INT AUTO_INCREMENT PRIMARY KEY,
  Status VARCHAR(1) DEFAULT 'A', GroupName VARCHAR(50) DEFAULT '', DeviceID VARCHAR(50) DEFAULT '',
  PrinterType VARCHAR(1) DEFAULT '3', Type VARCHAR(20) DEFAULT '', PaperSize VARCHAR(5) DEFAULT '80',
  PrintName VARCHAR(100) DEFAULT '', ShareName VARCHAR(100) DEFAULT '', PrintAddress VARCHAR(100) DEFAULT '',
  SerialNo VARCHAR(50) DEFAULT '', MacAddress VARCHAR(20) DEFAULT '', Description VARCHAR(200) DEFAULT '',
  Brand VARCHAR(50) DEFAULT '', Model VARCHAR(50) DEFAULT '', AlarmBuzzer VARCHAR(1) DEFAULT 'N',
  PrintOrder VARCHAR(1) DEFAULT 'N', PrintReceipt VARCHAR(1) DEFAULT 'N', ReferDesc VARCHAR(100) DEFAULT ''
);
CREATE TABLE printer_group (
  PrinterID INT NOT NULL, DepartmentID VARCHAR(10) NOT NULL,
  PRIMARY KEY (PrinterID, DepartmentID)
);
-- The printer a device uses for a document type (ORDER, RECEIPT, Delivery, REPORT).
CREATE TABLE device_printer (
  DeviceID VARCHAR(50) NOT NULL, DocType VARCHAR(20) NOT NULL,
  PrinterID VARCHAR(10) DEFAULT '', GroupName VARCHAR(50) DEFAULT '', Status VARCHAR(1) DEFAULT 'A',
  PRIMARY KEY (DeviceID, DocType)
);

-- Orders (AddOrderHeader, AddOrderDetail) and bills (AddBillHeader, AddBillDetail, AddBillPayment).
-- Amounts are kept as posted; Option values and flags too, since the print screens compare them as text.
CREATE TABLE order_header (
  OrderID VARCHAR(30) PRIMARY KEY, OrderStatus VARCHAR(1) DEFAULT 'A', DeviceID VARCHAR(50) DEFAULT '',
  OrderType VARCHAR(10) DEFAULT '', TableNo VARCHAR(10) DEFAULT '', PersonCount VARCHAR(5) DEFAULT '0',
  CustomerCode VARCHAR(30) DEFAULT '', CustomerType VARCHAR(10) DEFAULT '', DiscountType VARCHAR(10) DEFAULT '',
  OrderAmount VARCHAR(20) DEFAULT '0', AllowDiscountAmount VARCHAR(20) DEFAULT '0', DiscountPercent VARCHAR(10) DEFAULT '0',
  DiscountAmount VARCHAR(20) DEFAULT '0', UserName VARCHAR(50) DEFAULT '', CreatedAt TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
CREATE TABLE order_detail (
  OrderID VARCHAR(30) NOT NULL, ItemNo VARCHAR(5) NOT NULL, ProductCode VARCHAR(30) DEFAULT '', Item VARCHAR(40) DEFAULT '',
  ProductName VARCHAR(100) DEFAULT '', Qty VARCHAR(10) DEFAULT '1', Cost VARCHAR(20) DEFAULT '0', UnitPrice VARCHAR(20) DEFAULT '0',
  ChoiceValue1 VARCHAR(50) DEFAULT '', ChoiceValue2 VARCHAR(50) DEFAULT '', ChoiceValue3 VARCHAR(50) DEFAULT '',
  DiscountAble VARCHAR(1) DEFAULT '1', Stock VARCHAR(1) DEFAULT 'N', OptionID VARCHAR(10) DEFAULT '',
  OptionName1 VARCHAR(50) DEFAULT '', OptionValue1 VARCHAR(20) DEFAULT '0', OptionName2 VARCHAR(50) DEFAULT '', OptionValue2 VARCHAR(20) DEFAULT '0',
  OptionName3 VARCHAR(50) DEFAULT '', OptionValue3 VARCHAR(20) DEFAULT '0', OptionName4 VARCHAR(50) DEFAULT '', OptionValue4 VARCHAR(20) DEFAULT '0',
  OptionName5 VARCHAR(50) DEFAULT '', OptionValue5 VARCHAR(20) DEFAULT '0', OptionName6 VARCHAR(50) DEFAULT '', OptionValue6 VARCHAR(20) DEFAULT '0',
  Remark VARCHAR(200) DEFAULT '', Status VARCHAR(1) DEFAULT 'A',
  PRIMARY KEY (OrderID, ItemNo)
);
CREATE TABLE bill_detail (
  DocNo VARCHAR(30) NOT NULL, ItemNo VARCHAR(5) NOT NULL, UpdateType VARCHAR(10) DEFAULT 'RECEIPT',
  ProductCode VARCHAR(30) DEFAULT '', Item VARCHAR(40) DEFAULT '', ProductName VARCHAR(100) DEFAULT '',
  Qty VARCHAR(10) DEFAULT '1', UnitCost VARCHAR(20) DEFAULT '0', UnitPrice VARCHAR(20) DEFAULT '0', Buffet VARCHAR(1) DEFAULT 'N',
  DiscountAble VARCHAR(1) DEFAULT '1', Stock VARCHAR(1) DEFAULT 'N',
  ChoiceValue1 VARCHAR(50) DEFAULT '', ChoiceValue2 VARCHAR(50) DEFAULT '', ChoiceValue3 VARCHAR(50) DEFAULT '', OptionID VARCHAR(10) DEFAULT '',
  OptionName1 VARCHAR(50) DEFAULT '', OptionValue1 VARCHAR(20) DEFAULT '0', OptionName2 VARCHAR(50) DEFAULT '', OptionValue2 VARCHAR(20) DEFAULT '0',
  OptionName3 VARCHAR(50) DEFAULT '', OptionValue3 VARCHAR(20) DEFAULT '0', OptionName4 VARCHAR(50) DEFAULT '', OptionValue4 VARCHAR(20) DEFAULT '0',
  OptionName5 VARCHAR(50) DEFAULT '', OptionValue5 VARCHAR(20) DEFAULT '0', OptionName6 VARCHAR(50) DEFAULT '', OptionValue6 VARCHAR(20) DEFAULT '0',
  Remark VARCHAR(200) DEFAULT '',
  PRIMARY KEY (DocNo, ItemNo)
);
CREATE TABLE bill_payment (
  DocNo VARCHAR(30) NOT NULL, ItemNo VARCHAR(5) NOT NULL, UpdateType VARCHAR(10) DEFAULT 'RECEIPT',
  Description VARCHAR(100) DEFAULT '', PayType VARCHAR(2) DEFAULT 'CS', PayAmount VARCHAR(20) DEFAULT '0',
  ReferNo VARCHAR(50) DEFAULT '', ShiftsNo VARCHAR(20) DEFAULT '',
  PRIMARY KEY (DocNo, ItemNo)
);

-- Delivery orders (Delivery.java). A delivery order from the online ordering system is a bill
-- whose DeliveryStatus is A new, P pre-order, B accepted or C rejected; other bills have none.
ALTER TABLE bill_header ADD COLUMN DeliveryStatus VARCHAR(1) DEFAULT '';

-- Receipt history and sales reports (scripts in Report.java). The daily sale summary that
-- GenDailySale rebuilds from the bills of its range and the accumulated reports (Get*SaleAccu) read.
CREATE TABLE daily_sale (
  DocDate DATE PRIMARY KEY, SALE DECIMAL(14,2) DEFAULT 0, COST DECIMAL(14,2) DEFAULT 0
);

-- Check-out and payment (scripts in Bill.java).
-- Orders: OrderStatus A open (on its table's bill), P paid (closed by a bill: ResetOrderHeader, N1).
-- Bills: Status A, I cancelled; PrintStatus '' never queued, Y queued for the print server, N printed
-- by it; RePrint Y when it was queued before; ShiftsNo the closed shift it belongs to ('' while open).
ALTER TABLE bill_header ADD COLUMN ShiftsNo VARCHAR(20) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN PrintStatus VARCHAR(1) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN RePrint VARCHAR(1) DEFAULT 'N';
-- The sale cart of each device, lines 1, 2, ... (TakeOrder, ReceiptMain, POS). ProductID is the product's
-- RecordID (as order and bill lines keep it in ProductCode), ProductItem its product_choice.Item.
CREATE TABLE sale_temp (
  DeviceID VARCHAR(50) NOT NULL, RecordID INT NOT NULL,
  ProductID VARCHAR(30) DEFAULT '', ProductItem VARCHAR(40) DEFAULT '',
  ChoiceValue1 VARCHAR(50) DEFAULT '', ChoiceValue2 VARCHAR(50) DEFAULT '', ChoiceValue3 VARCHAR(50) DEFAULT '',
  ProductCost VARCHAR(20) DEFAULT '0', Qty INT DEFAULT 1, UnitPrice VARCHAR(20) DEFAULT '0',
  DiscountAble VARCHAR(1) DEFAULT '1', Buffet VARCHAR(1) DEFAULT 'N', Stock VARCHAR(1) DEFAULT 'N',
  Remark VARCHAR(200) DEFAULT '', OptionID VARCHAR(10) DEFAULT '0',
  OptionName1 VARCHAR(50) DEFAULT '', OptionValue1 VARCHAR(20) DEFAULT '0', OptionName2 VARCHAR(50) DEFAULT '', OptionValue2 VARCHAR(20) DEFAULT '0',
  OptionName3 VARCHAR(50) DEFAULT '', OptionValue3 VARCHAR(20) DEFAULT '0', OptionName4 VARCHAR(50) DEFAULT '', OptionValue4 VARCHAR(20) DEFAULT '0',
  OptionName5 VARCHAR(50) DEFAULT '', OptionValue5 VARCHAR(20) DEFAULT '0', OptionName6 VARCHAR(50) DEFAULT '', OptionValue6 VARCHAR(20) DEFAULT '0',
  PRIMARY KEY (DeviceID, RecordID)
);
-- The split payment (co-payment) of each device while a bill is paid; PayID is the payment_type RecordID.
CREATE TABLE copay_temp (
  DeviceID VARCHAR(50) NOT NULL, RecordID INT NOT NULL, PayID VARCHAR(10) DEFAULT '', Description VARCHAR(100) DEFAULT '',
  PayType VARCHAR(2) DEFAULT 'CS', PayAmount VARCHAR(20) DEFAULT '0', ReferNo VARCHAR(50) DEFAULT '', Remark VARCHAR(200) DEFAULT '',
  PRIMARY KEY (DeviceID, RecordID)
);
-- The POS ID of a device (POS01, POS02, ...) and the last of its receipt numbers (POS01-00001, ...).
CREATE TABLE pos_device (
  DeviceID VARCHAR(50) PRIMARY KEY, PosID VARCHAR(10) NOT NULL UNIQUE, LastBillNo INT DEFAULT 0
);
-- Kitchen-display tickets: one per order and department; ServAll Y once the order is served (paid off
-- the display).
CREATE TABLE order_kds (
  OrderID VARCHAR(30) NOT NULL, DepartmentID VARCHAR(10) NOT NULL, OrderTypeName VARCHAR(100) DEFAULT '',
  TableNo VARCHAR(10) DEFAULT '', TableName VARCHAR(100) DEFAULT '', PersonQTY VARCHAR(5) DEFAULT '0',
  OrderDate VARCHAR(30) DEFAULT '', UserName VARCHAR(50) DEFAULT '', TotalAmount VARCHAR(20) DEFAULT '0',
  ServAll VARCHAR(1) DEFAULT 'N', PrintFlag VARCHAR(1) DEFAULT 'N',
  PRIMARY KEY (OrderID, DepartmentID)
);
-- What each POS (SourceID = device) shows on its paired customer display (CDS): pairing, media,
-- running totals, the last payment and the QR payment shown.
CREATE TABLE cds (
  SourceID VARCHAR(50) PRIMARY KEY, TargetID VARCHAR(50) DEFAULT '', Description VARCHAR(100) DEFAULT '',
  ParingCode VARCHAR(10) DEFAULT '', SourceVDO VARCHAR(200) DEFAULT '', PlayVDO VARCHAR(1) DEFAULT 'Y', Audio VARCHAR(1) DEFAULT 'N',
  FooterText1 VARCHAR(200) DEFAULT '', FooterValue1 VARCHAR(20) DEFAULT '0', FooterText2 VARCHAR(200) DEFAULT '',
  FooterValue2 VARCHAR(20) DEFAULT '0', FooterText3 VARCHAR(200) DEFAULT '', FooterValue3 VARCHAR(20) DEFAULT '0',
  PayDocNo VARCHAR(30) DEFAULT '', PayWith VARCHAR(100) DEFAULT '', PayProductAmount VARCHAR(20) DEFAULT '0',
  PayReceiveAmount VARCHAR(20) DEFAULT '0', PayChangeAmount VARCHAR(20) DEFAULT '0',
  QrActive VARCHAR(1) DEFAULT 'N', QrAccountID VARCHAR(50) DEFAULT '', QrName VARCHAR(100) DEFAULT '',
  QrRemark VARCHAR(200) DEFAULT '', QrAmount VARCHAR(20) DEFAULT '0'
);
-- Bank SMS forwarded to the shop (a transfer received on the account a QR payment names): Status N new,
-- R taken for a payment; SmsDate in epoch milliseconds. Nothing in the app writes them.
CREATE TABLE sms (
  RecordID INT AUTO_INCREMENT PRIMARY KEY, Status VARCHAR(1) DEFAULT 'N', Type VARCHAR(10) DEFAULT '',
  SmsDate VARCHAR(20) DEFAULT '0', Sender VARCHAR(50) DEFAULT '', Receiver VARCHAR(50) DEFAULT '', Body VARCHAR(500) DEFAULT ''
);
-- Closed shifts (CloseShifts): the cashier and the sales of the bills stamped with the shift.
CREATE TABLE sale_shift (
  ShiftsNo VARCHAR(20) PRIMARY KEY, UserID VARCHAR(50) DEFAULT '', SaleAmount DECIMAL(14,2) DEFAULT 0,
  CreatedAt TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Order taking (Order.java). TakeOrder and its adapters read a favourite as Favorites '1', others '0'.
ALTER TABLE product ALTER COLUMN Favorites SET DEFAULT '0';
