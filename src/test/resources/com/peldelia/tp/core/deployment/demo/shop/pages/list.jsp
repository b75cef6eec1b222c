<%-- The order list of the shop. --%>
<html><body>orders</body></html>
