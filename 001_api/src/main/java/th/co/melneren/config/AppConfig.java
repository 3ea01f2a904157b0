/*
 * Builds the Spring context for the ST3 library from properties read through the Environment when
 * each bean is created. It sets up two separate stacks, each made of a connection, a JPA entity
 * manager factory and a transaction manager. The primary stack reads the "jdbc.*" keys and serves
 * every injection that names no qualifier. The second stack reads the "bfw.jdbc.*" keys and is
 * reached through the names "dataSourceBfw", "entityManagerFactory_bfw" and "bfw". Both stacks map
 * the same model package with the same Hibernate settings. Next to them the context holds a
 * message bundle, a JAXB marshaller and a Camel context that is started up front, with producer
 * and consumer templates that are stopped when the context closes.
 */
package th.co.melneren.config;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.apache.camel.CamelContext;
import org.apache.camel.ConsumerTemplate;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.impl.DefaultCamelContext;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Spring configuration of the ST3 library and batches. Settings come from batch.properties on the
 * classpath; a -D system property of the same name overrides any of them.
 */
@Configuration
@ComponentScan("th.co.melneren.st3")
@EnableTransactionManagement
@PropertySource("classpath:batch.properties")
public class AppConfig {

	/** Model classes of the project and of a deployment are all mapped */
	private static final String MODEL_PACKAGE = "th.co.melneren";

	/** Bound classes of the receiving configuration file */
	private static final String RECEIVING_CONFIG_PACKAGE = "th.co.melneren.st3.batch.config.jaxb";

	@Bean
	@Primary
	public DataSource dataSource(Environment env) {
		// Reads jdbc.url, jdbc.username and jdbc.driver, which must be present, and jdbc.password,
		// which defaults to empty.
		return createDataSource(env, "jdbc");
	}

	@Bean
	@Primary
	public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
		// The unit name is the one that @PersistenceContext(unitName = "entityManagerFactory")
		// refers to elsewhere, so renaming it breaks those injections.
		return createEntityManagerFactory("entityManagerFactory", dataSource);
	}

	@Bean
	@Primary
	public PlatformTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
		return new JpaTransactionManager(entityManagerFactory);
	}

	/**
	 * The batch framework's own connection, used by the batch queue posting. It is a bean of its
	 * own, so a document number transaction can start inside a batch framework transaction.
	 */
	@Bean
	public DataSource dataSourceBfw(Environment env) {
		return createDataSource(env, "bfw.jdbc");
	}

	@Bean(name = "entityManagerFactory_bfw")
	public LocalContainerEntityManagerFactoryBean entityManagerFactoryBfw(
			@Qualifier("dataSourceBfw") DataSource dataSourceBfw) {
		return createEntityManagerFactory("entityManagerFactory_bfw", dataSourceBfw);
	}

	@Bean(name = "bfw")
	public PlatformTransactionManager bfwTransactionManager(
			@Qualifier("entityManagerFactory_bfw") EntityManagerFactory entityManagerFactoryBfw) {
		return new JpaTransactionManager(entityManagerFactoryBfw);
	}

	@Bean
	public MessageSource messageSource() {
		ResourceBundleMessageSource messageSource = new ResourceBundleMessageSource();
		// Looks up messages.properties and its locale variants on the classpath, and reads them as
		// UTF-8.
		messageSource.setBasename("messages");
		messageSource.setDefaultEncoding("UTF-8");
		return messageSource;
	}

	@Bean
	public Jaxb2Marshaller receivingConfigMarshaller() {
		Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
		marshaller.setPackagesToScan(RECEIVING_CONFIG_PACKAGE);
		return marshaller;
	}

	/**
	 * The context is started here, so templates created from it can send and receive as soon as
	 * they are injected; destroyMethod stops it when the Spring context closes.
	 */
	@Bean(destroyMethod = "stop")
	public CamelContext camelContext() throws Exception {
		CamelContext camelContext = new DefaultCamelContext();
		camelContext.start();
		return camelContext;
	}

	@Bean(destroyMethod = "stop")
	public ProducerTemplate producerTemplate(CamelContext camelContext) {
		return camelContext.createProducerTemplate();
	}

	@Bean(destroyMethod = "stop")
	public ConsumerTemplate consumerTemplate(CamelContext camelContext) {
		return camelContext.createConsumerTemplate();
	}

	/**
	 * getRequiredProperty throws IllegalStateException for a missing key, which stops the context
	 * from starting. DriverManagerDataSource opens a new physical connection on each getConnection
	 * and keeps no pool.
	 */
	private DataSource createDataSource(Environment env, String prefix) {
		DriverManagerDataSource dataSource = new DriverManagerDataSource(env.getRequiredProperty(prefix + ".url"),
				env.getRequiredProperty(prefix + ".username"), env.getProperty(prefix + ".password", ""));
		dataSource.setDriverClassName(env.getRequiredProperty(prefix + ".driver"));
		return dataSource;
	}

	private LocalContainerEntityManagerFactoryBean createEntityManagerFactory(String unitName, DataSource dataSource) {
		LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
		factory.setPersistenceUnitName(unitName);
		factory.setDataSource(dataSource);
		// The package is a prefix, so every entity under th.co.melneren, including
		// th.co.melneren.st3.api.model, is mapped into both units.
		factory.setPackagesToScan(MODEL_PACKAGE);
		factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
		Properties jpaProperties = new Properties();
		jpaProperties.setProperty("hibernate.dialect", "org.hibernate.dialect.MariaDB103Dialect");
		// native positional parameters of the sending batch are bound from 0
		jpaProperties.setProperty("hibernate.query.sql.jdbc_style_params_base", "true");
		factory.setJpaProperties(jpaProperties);
		return factory;
	}
}
