// Stand-in for the quanovio framework's paging plugin: a MyBatis interceptor registered on the
// SqlSessionFactory. When a Page is among a query's parameters, it counts the query's rows into the
// page's totals (totalCount, totalPages) and limits the query to the page asked for.
package com.quanovio.plugin.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;

@Intercepts(@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class}))
public class PageInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        StatementHandler handler = (StatementHandler) invocation.getTarget();
        MetaObject meta = SystemMetaObject.forObject(handler);
        MappedStatement statement = (MappedStatement) meta.getValue("delegate.mappedStatement");
        BoundSql boundSql = handler.getBoundSql();
        Page<?> page = findPage(boundSql.getParameterObject());
        if (page == null || statement.getSqlCommandType() != SqlCommandType.SELECT) {
            return invocation.proceed();
        }
        String sql = boundSql.getSql();
        Connection connection = (Connection) invocation.getArgs()[0];
        try (PreparedStatement count = connection.prepareStatement("SELECT COUNT(*) FROM (" + sql + ") page_count")) {
            handler.getParameterHandler().setParameters(count);
            try (ResultSet rs = count.executeQuery()) {
                rs.next();
                page.setTotalCount(rs.getInt(1));
            }
        }
        if (page.getPageSize() > 0) {
            page.setTotalPages((page.getTotalCount() + page.getPageSize() - 1) / page.getPageSize());
            int offset = Math.max(page.getPageNo() - 1, 0) * page.getPageSize();
            meta.setValue("delegate.boundSql.sql", sql + " LIMIT " + offset + ", " + page.getPageSize());
        }
        return invocation.proceed();
    }

    private static Page<?> findPage(Object parameter) {
        if (parameter instanceof Page) {
            return (Page<?>) parameter;
        }
        if (parameter instanceof Map) {
            for (Object value : ((Map<?, ?>) parameter).values()) {
                if (value instanceof Page) {
                    return (Page<?>) value;
                }
            }
        }
        return null;
    }
}
