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
  IP VARCHAR(50) DEFAULT ''
);

-- User groups (AuthenCode). Translate is the name of a string resource.
CREATE TABLE user_group (
  AuthenCode VARCHAR(10) PRIMARY KEY,
  AuthenDesc VARCHAR(100) DEFAULT '',
  Translate VARCHAR(100) DEFAULT ''
);

-- Users. Status: A active, N permission disabled (Login STATUS 03), S suspended (STATUS 04).
CREATE TABLE users (
  MemberID INT AUTO_INCREMENT PRIMARY KEY,
  UserID VARCHAR(50) NOT NULL UNIQUE,
  Name VARCHAR(100) DEFAULT '', Password VARCHAR(50) DEFAULT '',
  UserType VARCHAR(1) DEFAULT 'U', UserLevel VARCHAR(2) DEFAULT '0', AuthenCode VARCHAR(10) DEFAULT 'A01',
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

-- Bills (receipts). Filled by the bill scripts of later steps; summed by GetDailySale and GetTotalSales.
-- Status I = cancelled.
CREATE TABLE bill_header (
  DocNo VARCHAR(30) PRIMARY KEY,
  DeviceID VARCHAR(50) DEFAULT '', UserID VARCHAR(50) DEFAULT '',
  GrandTotalAmount DECIMAL(12,2) DEFAULT 0,
  Status VARCHAR(1) DEFAULT 'A',
  CreatedAt TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Step 6: printers, print queues and the order, bill and layout records they print.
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

-- Tables the catalogue, tables and payment areas keep as well (created here only if not yet there).
CREATE TABLE IF NOT EXISTS department (
  RecordID INT AUTO_INCREMENT PRIMARY KEY, Description VARCHAR(100) DEFAULT '', Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS department_product_type (
  DepartmentID VARCHAR(10) NOT NULL, ProductTypeID VARCHAR(10) NOT NULL, SelectCheck VARCHAR(1) DEFAULT '1',
  PRIMARY KEY (DepartmentID, ProductTypeID)
);
CREATE TABLE IF NOT EXISTS product (
  RecordID INT AUTO_INCREMENT PRIMARY KEY, ProductCode VARCHAR(30) DEFAULT '', ProductName VARCHAR(100) DEFAULT '',
  ProductTypeID VARCHAR(10) DEFAULT '', UnitDisplay VARCHAR(20) DEFAULT '', Buffet VARCHAR(1) DEFAULT 'N', Status VARCHAR(1) DEFAULT 'A'
);
CREATE TABLE IF NOT EXISTS order_type (
  RecordID INT AUTO_INCREMENT PRIMARY KEY, Description VARCHAR(100) DEFAULT '', Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS dining_table (
  RecordID VARCHAR(10) PRIMARY KEY, Description VARCHAR(100) DEFAULT '', Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS customer (
  RecordID INT AUTO_INCREMENT PRIMARY KEY, CustomerCode VARCHAR(30) DEFAULT '', CustomerName VARCHAR(100) DEFAULT '',
  Address VARCHAR(200) DEFAULT '', Phone VARCHAR(30) DEFAULT '', Status VARCHAR(1) DEFAULT 'A'
);
CREATE TABLE IF NOT EXISTS payment_type (
  RecordID INT AUTO_INCREMENT PRIMARY KEY, Description VARCHAR(100) DEFAULT '', Type VARCHAR(2) DEFAULT 'CS',
  AccountID VARCHAR(50) DEFAULT '', AccountName VARCHAR(100) DEFAULT '', Remark VARCHAR(200) DEFAULT '',
  Status VARCHAR(1) DEFAULT 'A', SortID INT DEFAULT 0
);

-- Orders (AddOrderHeader, AddOrderDetail) and bills (AddBillHeader, AddBillDetail, AddBillPayment).
-- Amounts are kept as posted; Option values and flags too, since the print screens compare them as text.
CREATE TABLE IF NOT EXISTS order_header (
  OrderID VARCHAR(30) PRIMARY KEY, OrderStatus VARCHAR(1) DEFAULT 'A', DeviceID VARCHAR(50) DEFAULT '',
  OrderType VARCHAR(10) DEFAULT '', TableNo VARCHAR(10) DEFAULT '', PersonCount VARCHAR(5) DEFAULT '0',
  CustomerCode VARCHAR(30) DEFAULT '', CustomerType VARCHAR(10) DEFAULT '', DiscountType VARCHAR(10) DEFAULT '',
  OrderAmount VARCHAR(20) DEFAULT '0', AllowDiscountAmount VARCHAR(20) DEFAULT '0', DiscountPercent VARCHAR(10) DEFAULT '0',
  DiscountAmount VARCHAR(20) DEFAULT '0', UserName VARCHAR(50) DEFAULT '', CreatedAt TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
CREATE TABLE IF NOT EXISTS order_detail (
  OrderID VARCHAR(30) NOT NULL, ItemNo VARCHAR(5) NOT NULL, ProductCode VARCHAR(30) DEFAULT '', Item VARCHAR(5) DEFAULT '',
  ProductName VARCHAR(100) DEFAULT '', Qty VARCHAR(10) DEFAULT '1', Cost VARCHAR(20) DEFAULT '0', UnitPrice VARCHAR(20) DEFAULT '0',
  ChoiceValue1 VARCHAR(50) DEFAULT '', ChoiceValue2 VARCHAR(50) DEFAULT '', ChoiceValue3 VARCHAR(50) DEFAULT '',
  DiscountAble VARCHAR(1) DEFAULT '1', Stock VARCHAR(1) DEFAULT 'N', OptionID VARCHAR(10) DEFAULT '',
  OptionName1 VARCHAR(50) DEFAULT '', OptionValue1 VARCHAR(20) DEFAULT '0', OptionName2 VARCHAR(50) DEFAULT '', OptionValue2 VARCHAR(20) DEFAULT '0',
  OptionName3 VARCHAR(50) DEFAULT '', OptionValue3 VARCHAR(20) DEFAULT '0', OptionName4 VARCHAR(50) DEFAULT '', OptionValue4 VARCHAR(20) DEFAULT '0',
  OptionName5 VARCHAR(50) DEFAULT '', OptionValue5 VARCHAR(20) DEFAULT '0', OptionName6 VARCHAR(50) DEFAULT '', OptionValue6 VARCHAR(20) DEFAULT '0',
  Remark VARCHAR(200) DEFAULT '', Status VARCHAR(1) DEFAULT 'A',
  PRIMARY KEY (OrderID, ItemNo)
);
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS UpdateType VARCHAR(10) DEFAULT 'RECEIPT';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS OrderType VARCHAR(10) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS TableNo VARCHAR(10) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS OrderNo VARCHAR(30) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS CustomerCode VARCHAR(30) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS CustomerType VARCHAR(10) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS DiscountType VARCHAR(10) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS CreditTerm VARCHAR(10) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS ProductAmount VARCHAR(20) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS AllowDiscountAmount VARCHAR(20) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS TotalAfterDiscount VARCHAR(20) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS DiscountPercent VARCHAR(10) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS DiscountAmount VARCHAR(20) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS ServiceCharge VARCHAR(10) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS ServiceAmount VARCHAR(20) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS ProductAmountAfterServiceCharge VARCHAR(20) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS TaxType VARCHAR(1) DEFAULT 'N';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS TaxRate VARCHAR(10) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS TaxAmount VARCHAR(20) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS ReceiveAmount VARCHAR(20) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS ChangeAmount VARCHAR(20) DEFAULT '0';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS PaymentType VARCHAR(10) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS CreditNo VARCHAR(30) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS OtherNo VARCHAR(30) DEFAULT '';
ALTER TABLE bill_header ADD COLUMN IF NOT EXISTS Note VARCHAR(200) DEFAULT '';
CREATE TABLE IF NOT EXISTS bill_detail (
  DocNo VARCHAR(30) NOT NULL, ItemNo VARCHAR(5) NOT NULL, UpdateType VARCHAR(10) DEFAULT 'RECEIPT',
  ProductCode VARCHAR(30) DEFAULT '', Item VARCHAR(5) DEFAULT '', ProductName VARCHAR(100) DEFAULT '',
  Qty VARCHAR(10) DEFAULT '1', UnitCost VARCHAR(20) DEFAULT '0', UnitPrice VARCHAR(20) DEFAULT '0', Buffet VARCHAR(1) DEFAULT 'N',
  DiscountAble VARCHAR(1) DEFAULT '1', Stock VARCHAR(1) DEFAULT 'N',
  ChoiceValue1 VARCHAR(50) DEFAULT '', ChoiceValue2 VARCHAR(50) DEFAULT '', ChoiceValue3 VARCHAR(50) DEFAULT '', OptionID VARCHAR(10) DEFAULT '',
  OptionName1 VARCHAR(50) DEFAULT '', OptionValue1 VARCHAR(20) DEFAULT '0', OptionName2 VARCHAR(50) DEFAULT '', OptionValue2 VARCHAR(20) DEFAULT '0',
  OptionName3 VARCHAR(50) DEFAULT '', OptionValue3 VARCHAR(20) DEFAULT '0', OptionName4 VARCHAR(50) DEFAULT '', OptionValue4 VARCHAR(20) DEFAULT '0',
  OptionName5 VARCHAR(50) DEFAULT '', OptionValue5 VARCHAR(20) DEFAULT '0', OptionName6 VARCHAR(50) DEFAULT '', OptionValue6 VARCHAR(20) DEFAULT '0',
  Remark VARCHAR(200) DEFAULT '',
  PRIMARY KEY (DocNo, ItemNo)
);
CREATE TABLE IF NOT EXISTS bill_payment (
  DocNo VARCHAR(30) NOT NULL, ItemNo VARCHAR(5) NOT NULL, UpdateType VARCHAR(10) DEFAULT 'RECEIPT',
  Description VARCHAR(100) DEFAULT '', PayType VARCHAR(2) DEFAULT 'CS', PayAmount VARCHAR(20) DEFAULT '0',
  ReferNo VARCHAR(50) DEFAULT '', ShiftsNo VARCHAR(20) DEFAULT '',
  PRIMARY KEY (DocNo, ItemNo)
);
ALTER TABLE owner ADD COLUMN IF NOT EXISTS LogoHeader VARCHAR(100) DEFAULT 'logo_header.bmp';

-- Document layouts, one row per DocType (POS58, POS80, RECEIPT58, RECEIPT80, ORDER58, ORDER80); a
-- column per layout key. A type not saved yet reads as these defaults.
CREATE TABLE IF NOT EXISTS doc_format (
  DocType VARCHAR(20) PRIMARY KEY,
  LogoPrint VARCHAR(1) DEFAULT '0', OwnerNamePrint VARCHAR(1) DEFAULT '1', OwnerName VARCHAR(100) DEFAULT '', OwnerNameSize VARCHAR(3) DEFAULT 'L',
  AddressPrint VARCHAR(1) DEFAULT '0', Address VARCHAR(200) DEFAULT '', Address2 VARCHAR(200) DEFAULT '', Address3 VARCHAR(200) DEFAULT '', AddressSize VARCHAR(3) DEFAULT 'S',
  ZipCodeTextPrint VARCHAR(1) DEFAULT '0', ZipCodeText VARCHAR(50) DEFAULT 'Zip code', ZipCodeTextSize VARCHAR(3) DEFAULT 'S',
  PhoneTextPrint VARCHAR(1) DEFAULT '0', PhoneText VARCHAR(50) DEFAULT 'Tel.', PhoneTextSize VARCHAR(3) DEFAULT 'S',
  ReceiptTextPrint VARCHAR(1) DEFAULT '1', ReceiptText VARCHAR(100) DEFAULT 'Receipt', ReceiptText2 VARCHAR(100) DEFAULT '', ReceiptTextSize VARCHAR(3) DEFAULT 'M',
  ReceiptNoTextPrint VARCHAR(1) DEFAULT '1', ReceiptNoText VARCHAR(50) DEFAULT 'No. ', ReceiptNoTextSize VARCHAR(3) DEFAULT 'M',
  DateTextPrint VARCHAR(1) DEFAULT '1', DateText VARCHAR(50) DEFAULT 'Date ', DateTextSize VARCHAR(3) DEFAULT 'S',
  CashierTextPrint VARCHAR(1) DEFAULT '1', CashierText VARCHAR(50) DEFAULT 'Cashier ', CashierTextSize VARCHAR(3) DEFAULT 'S',
  SerialNoTextPrint VARCHAR(1) DEFAULT '0', SerialNoText VARCHAR(50) DEFAULT 'POS ', SerialNoTextSize VARCHAR(3) DEFAULT 'S',
  CustomerPrint VARCHAR(1) DEFAULT '0', CustomerSize VARCHAR(3) DEFAULT 'S',
  TableNoTextPrint VARCHAR(1) DEFAULT '1', TableNoText VARCHAR(50) DEFAULT 'Table ', TableNoTextSize VARCHAR(3) DEFAULT 'M',
  NotePrint VARCHAR(1) DEFAULT '0', NoteText VARCHAR(50) DEFAULT 'Note ', NoteSize VARCHAR(3) DEFAULT 'S',
  FooterTextPrint VARCHAR(1) DEFAULT '1', FooterText VARCHAR(100) DEFAULT 'Thank you', FooterText2 VARCHAR(100) DEFAULT '', FooterText3 VARCHAR(100) DEFAULT '', FooterTextSize VARCHAR(3) DEFAULT 'M',
  TotalAmountText VARCHAR(50) DEFAULT 'Total', DiscountText VARCHAR(50) DEFAULT 'Discount ', AmountText VARCHAR(50) DEFAULT 'Amount',
  ChargeText VARCHAR(50) DEFAULT 'Service ', TaxText VARCHAR(50) DEFAULT 'Tax ', GrandTotalAmountText VARCHAR(50) DEFAULT 'Grand total',
  ReceiptAmountText VARCHAR(50) DEFAULT 'Cash', ChangeAmountText VARCHAR(50) DEFAULT 'Change',
  PayWithCreditText VARCHAR(50) DEFAULT 'Credit card', PayWithOtherText VARCHAR(50) DEFAULT 'Paid by',
  AlarmBuzzer VARCHAR(1) DEFAULT '0', OpenDrawer VARCHAR(1) DEFAULT '0', Qty1NotPrint VARCHAR(1) DEFAULT '1',
  QrCodePrint VARCHAR(1) DEFAULT '0', QrCodeLink VARCHAR(200) DEFAULT '',
  OrderText VARCHAR(50) DEFAULT 'Order', OrderTextSize VARCHAR(3) DEFAULT 'L', OrderNoText VARCHAR(50) DEFAULT 'No. ', OrderNoSize VARCHAR(3) DEFAULT 'M',
  UserText VARCHAR(50) DEFAULT 'Staff ', UserTextSize VARCHAR(3) DEFAULT 'S',
  DeviceIDPrint VARCHAR(1) DEFAULT '0', DeviceIDText VARCHAR(50) DEFAULT 'Device ', DeviceIDTextSize VARCHAR(3) DEFAULT 'S',
  CustomerTextPrint VARCHAR(1) DEFAULT '0', CustomerTextSize VARCHAR(3) DEFAULT 'S',
  DepartmentText VARCHAR(50) DEFAULT 'To', DepartmentTextSize VARCHAR(3) DEFAULT 'M',
  TotalText VARCHAR(50) DEFAULT 'Items ', TotalTextSize VARCHAR(3) DEFAULT 'M', OrderTypeTextSize VARCHAR(3) DEFAULT 'M',
  Print2Lang VARCHAR(1) DEFAULT '0', SeparateItem VARCHAR(1) DEFAULT '0', ItemTextSize VARCHAR(3) DEFAULT 'S', MainTextSize VARCHAR(3) DEFAULT 'M'
);
