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

-- Step 4: tables, zones, order types, payment types and customers (scripts in Tables.java).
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
-- Lookup lists. ReferType PaymentType: ReferDesc names a string resource; Bank: plain text.
CREATE TABLE IF NOT EXISTS refer (
  ReferType VARCHAR(20) NOT NULL, ReferCode VARCHAR(20) NOT NULL, ReferDesc VARCHAR(100) DEFAULT '',
  PRIMARY KEY (ReferType, ReferCode)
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
