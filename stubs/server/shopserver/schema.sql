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

-- Step 5: system administration --------------------------------------------------------------

-- A note on each user, edited in UserAccount.
ALTER TABLE users ADD COLUMN Remark VARCHAR(200) DEFAULT '';

-- Lookup lists read by GetReferCode (sReferType). ReferDescThai is the name of a string resource.
CREATE TABLE refer_code (
  ReferType VARCHAR(20) NOT NULL, ReferCode VARCHAR(20) NOT NULL, ReferDescThai VARCHAR(100) DEFAULT '',
  SortID INT DEFAULT 0,
  PRIMARY KEY (ReferType, ReferCode)
);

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
