<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>EOS 管理控制台</title></head><body>
<h3>错误/异常编码库</h3>
<p>异常代码库查询维护各层错误编码的描述、解决方法和参数；运行异常查询按编码、层次和时间查找记录下的运行异常。</p>
</body></html>
