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
