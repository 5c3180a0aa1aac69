-- Seed of the shop-server stand-in (stubs/server/shopserver/ShopServer.java).
-- The shop's real server is not in this repository. Only what nothing in the app can create is seeded:
-- the shop, one user to log in with, the user groups and the menu rows of each group; and the walk-in
-- customer that the order screens assume the shop's server holds.

INSERT INTO owner (OwnerID, Name, Branch, Address1, Address2, ZipCode, Phone, Fax, Email, TaxID, TaxType, TaxRate,
  DateFormat, ServiceCharge, SelfOrder, CrossPrintOrder, CrossPrintReceipt, ReceiptMixItem, pos_print_order,
  pos_checkout_show_kds, OpenDrawer, OrderShowTable, QueueNoText, mPOS, mPOSMerchant, PromptPayNo, PromptPayName)
VALUES ('1', 'Demo Restaurant', '00000', '1 Market Street', 'Old Town', '10100', '020000000', '020000001',
  'shop@example.com', '0105500000000', 'I', '7', 'DMY', '0', 'N', 'N', 'N', 'N', 'N', 'N', '0', '1', 'Queue',
  'N', '', '', '');

INSERT INTO user_group (AuthenCode, AuthenDesc, Translate) VALUES
  ('A100', 'Owner', 'group_owner'),
  ('A01', 'Staff', 'group_staff');

INSERT INTO users (MemberID, UserID, Name, Password, UserType, UserLevel, AuthenCode, StartUp, UpdateIP,
  AccessOrder, AccessReceipt, CancelReceipt, ImageFileName, Status)
VALUES (1, 'admin', 'Administrator', '1234', 'A', '9', 'A100', '', 'N', 'Y', 'Y', 'Y', '', 'A');
ALTER TABLE users ALTER COLUMN MemberID RESTART WITH 2;

INSERT INTO app (AppCode, MenuGroup, SortID, AppTranSlate, AppImage) VALUES
  ('Order', 'Main', 1, 'menu_order', 'ic_order.png'),
  ('Receipt', 'Main', 2, 'menu_receipt', 'ic_receipt.png'),
  ('ReceiptMan', 'Main', 3, 'menu_receiptman', 'ic_receiptman.png'),
  ('OrderMain', 'Main', 4, 'menu_ordermain', 'ic_ordermain.png'),
  ('POS', 'Main', 5, 'menu_pos', 'ic_pos.png'),
  ('CloseShifts', 'Main', 6, 'menu_closeshifts', 'ic_closeshifts.png'),
  ('ReportMenu', 'Main', 7, 'menu_report', 'ic_reportmenu.png'),
  ('SettingMenu', 'Main', 8, 'menu_setting', 'ic_settingmenu.png'),
  ('StockMenu', 'Main', 9, 'menu_stockmenu', 'ic_stockmenu.png'),
  ('DailySale', 'Report', 1, 'menu_dailysale', 'ic_dailysale.png'),
  ('DailySaleAccu', 'Report', 2, 'menu_dailysaleaccu', 'ic_dailysaleaccu.png'),
  ('MonthlySale', 'Report', 3, 'menu_monthlysale', 'ic_monthlysale.png'),
  ('MonthlySaleAccu', 'Report', 4, 'menu_monthlysaleaccu', 'ic_monthlysaleaccu.png'),
  ('YearlySale', 'Report', 5, 'menu_yearlysale', 'ic_yearlysale.png'),
  ('YearlySaleAccu', 'Report', 6, 'menu_yearlysaleaccu', 'ic_yearlysaleaccu.png'),
  ('ProductBestSeller', 'Report', 7, 'menu_productbestseller', 'ic_productbestseller.png'),
  ('BestSeat', 'Report', 8, 'menu_bestseat', 'ic_bestseat.png'),
  ('SaleReport', 'Report', 9, 'menu_salereport', 'ic_salereport.png'),
  ('CloseShiftsList', 'Report', 10, 'menu_closeshiftslist', 'ic_closeshiftslist.png'),
  ('Product', 'Setting', 1, 'menu_product', 'ic_product.png'),
  ('ProductType', 'Setting', 2, 'menu_producttype', 'ic_producttype.png'),
  ('Department', 'Setting', 3, 'menu_department', 'ic_department.png'),
  ('Option', 'Setting', 4, 'menu_option', 'ic_option.png'),
  ('OrderType', 'Setting', 5, 'menu_ordertype', 'ic_ordertype.png'),
  ('PaymentType', 'Setting', 6, 'menu_paymenttype', 'ic_paymenttype.png'),
  ('Remark', 'Setting', 7, 'menu_remark', 'ic_remark.png'),
  ('Table', 'Setting', 8, 'menu_table', 'ic_table.png'),
  ('Zone', 'Setting', 9, 'menu_zone', 'ic_zone.png'),
  ('Coupon', 'Setting', 10, 'menu_coupon', 'ic_coupon.png'),
  ('Customer', 'Setting', 11, 'menu_customer', 'ic_customer.png'),
  ('SystemSetting', 'Setting', 12, 'menu_systemsetting', 'ic_systemsetting.png'),
  ('SystemMenu', 'Setting', 13, 'menu_systemmenu', 'ic_systemmenu.png'),
  ('StockAdjust', 'Inventory', 1, 'menu_stockadjust', 'ic_stockadjust.png'),
  ('StockCard', 'Inventory', 2, 'menu_stockcard', 'ic_stockcard.png'),
  ('StockTrans', 'Inventory', 3, 'menu_stocktrans', 'ic_stocktrans.png'),
  ('OwnerInfo', 'SystemMenu', 1, 'menu_ownerinfo', 'ic_ownerinfo.png'),
  ('UserAccount', 'SystemMenu', 2, 'menu_useraccount', 'ic_useraccount.png'),
  ('UserGroup', 'SystemMenu', 3, 'menu_usergroup', 'ic_usergroup.png'),
  ('Printers', 'SystemMenu', 4, 'menu_printers', 'ic_printers.png'),
  ('DocFormatMenu', 'SystemMenu', 5, 'menu_docformatmenu', 'ic_docformatmenu.png'),
  ('LicenseManagement', 'SystemMenu', 6, 'menu_licensemanagement', 'ic_licensemanagement.png'),
  ('CloudInfo', 'SystemMenu', 7, 'menu_cloudinfo', 'ic_cloudinfo.png'),
  ('About', 'SystemMenu', 8, 'menu_about', 'ic_about.png'),
  ('ReceiptFormat58', 'DocFormat', 1, 'menu_receiptformat58', 'ic_receiptformat58.png'),
  ('ReceiptFormat80', 'DocFormat', 2, 'menu_receiptformat80', 'ic_receiptformat80.png'),
  ('PosFormat58', 'DocFormat', 3, 'menu_posformat58', 'ic_posformat58.png'),
  ('PosFormat80', 'DocFormat', 4, 'menu_posformat80', 'ic_posformat80.png'),
  ('OrderFormat58', 'DocFormat', 5, 'menu_orderformat58', 'ic_orderformat58.png'),
  ('OrderFormat80', 'DocFormat', 6, 'menu_orderformat80', 'ic_orderformat80.png');

-- Every app is on for the owner group.
INSERT INTO group_app (AuthenCode, AuthenApp, flag) SELECT 'A100', AppCode, '1' FROM app;

-- The coupon types CouponEdit offers.
INSERT INTO refer_code (ReferType, ReferCode, ReferDescThai, SortID) VALUES
  ('CouponType', 'C', 'coupon_type_cash', 1),
  ('CouponType', 'D', 'coupon_type_discount', 2);

-- The payment-type kinds (string-resource names) and the banks the payment-type editor offers.
INSERT INTO refer_code (ReferType, ReferCode, ReferDescThai) VALUES
  ('PaymentType', 'CS', 'payment_cash'),
  ('PaymentType', 'CR', 'payment_credit_card'),
  ('PaymentType', 'OT', 'payment_other'),
  ('PaymentType', 'QR', 'payment_qr'),
  ('PaymentType', 'CO', 'payment_coupon'),
  ('Bank', 'BCEL', 'BCEL Bank'),
  ('Bank', 'LDB', 'Lao Development Bank'),
  ('Bank', 'JDB', 'Joint Development Bank');

-- The walk-in customer CASH, which TakeOrder, POS and PosPay take when no customer is chosen.
INSERT INTO customer (CustomerCode, CustomerName) VALUES ('CASH', 'Walk-in');

-- System administration: the lookup lists OwnerInfo reads, the system-setting rows, and one
-- layout of each kind and paper size (the layout screens and the printers read an existing layout).
INSERT INTO refer_code (ReferType, ReferCode, ReferDescThai, SortID) VALUES
  ('TaxSy', 'N', 'tax_none', 1),
  ('TaxSy', 'I', 'tax_include', 2),
  ('TaxSy', 'E', 'tax_exclude', 3),
  ('DateFormat', 'DMY', 'date_dmy', 1),
  ('DateFormat', 'MDY', 'date_mdy', 2),
  ('DateFormat', 'YMD', 'date_ymd', 3);

INSERT INTO setting_list (RecordID, Status, Translate, Description, AppName) VALUES
  (1, 'A', 'menu_ownerinfo', 'Shop information', 'OwnerInfo'),
  (2, 'A', 'menu_useraccount', 'User accounts', 'UserAccount'),
  (3, 'A', 'menu_usergroup', 'User groups', 'UserGroup'),
  (4, 'A', 'menu_printers', 'Printers', 'Printers'),
  (5, 'A', 'system_setting', 'System information', 'SystemInfo');

INSERT INTO bill_format (DocType, OwnerName, Address) VALUES
  ('RECEIPT58', 'Demo Restaurant', '1 Market Street'),
  ('RECEIPT80', 'Demo Restaurant', '1 Market Street'),
  ('POS58', 'Demo Restaurant', '1 Market Street'),
  ('POS80', 'Demo Restaurant', '1 Market Street');

INSERT INTO order_format (DocType) VALUES ('ORDER58'), ('ORDER80');

-- The delivery-order statuses, in the order of the dashboard tiles, with each tile's image
-- (System/<name>.png).
INSERT INTO refer_code (ReferType, ReferCode, ReferDescThai, SortID) VALUES
  ('DeliveryStatus', 'A', 'ic_delivery_new', 1),
  ('DeliveryStatus', 'P', 'ic_delivery_pre_order', 2),
  ('DeliveryStatus', 'B', 'ic_delivery_accepted', 3),
  ('DeliveryStatus', 'C', 'ic_delivery_rejected', 4);
