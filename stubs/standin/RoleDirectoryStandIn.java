package standin;

import alma.ACS.ComponentStates;
import alma.UserRepositoryError.DuplicateObjectErrorEx;
import alma.UserRepositoryError.InvalidAttributeErrorEx;
import alma.UserRepositoryError.ObjectNotFoundErrorEx;
import alma.UserRepositoryError.PermissionErrorEx;
import alma.UserRepositoryError.UserRepositoryErrorEx;
import alma.userrepository.RoleDirectoryPOA;
import alma.userrepository.UserRole;
import alma.userrepository.UserRoleStruct;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Stand-in for the RoleDirectory server, which lives in its component container and is backed by
 * the site's user directory. It keeps users, roles and assignments in memory, loaded from a
 * properties file (see roledirectory.properties beside it), and serves them under the RootPOA.
 * Usage: RoleDirectoryStandIn DATA_FILE IOR_FILE
 */
public class RoleDirectoryStandIn extends RoleDirectoryPOA {
	private final String name;
	private final String adminRole;
	private final Map<String, String> passwords = new HashMap<>();
	/** Each role with the lower-level roles it includes. */
	private final Map<String, List<String>> roles = new TreeMap<>();
	private final Map<String, Set<String>> assigned = new HashMap<>();
	/** Open connections: connection id to uid. */
	private final Map<String, String> connections = new HashMap<>();
	private ComponentStates state = ComponentStates.NEW;

	public RoleDirectoryStandIn(Properties data) {
		name = data.getProperty("name");
		adminRole = data.getProperty("admin");
		for (String key : data.stringPropertyNames()) {
			String value = data.getProperty(key);
			if (key.startsWith("user.")) passwords.put(key.substring(5), value);
			if (key.startsWith("role.")) roles.put(key.substring(5), list(value));
			if (key.startsWith("assigned.")) assigned.put(key.substring(9), new LinkedHashSet<>(list(value)));
		}
	}

	private static List<String> list(String value) {
		return value.isBlank() ? List.of() : List.of(value.trim().split("\\s*,\\s*"));
	}

	/** Activates a servant for the data file under the ORB's RootPOA and returns its IOR. */
	public static String start(ORB orb, Path data) throws Exception {
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(data)) {
			properties.load(reader);
		}
		RoleDirectoryStandIn servant = new RoleDirectoryStandIn(properties);
		POA root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		root.the_POAManager().activate();
		String ior = orb.object_to_string(root.servant_to_reference(servant));
		servant.state = ComponentStates.OPERATIONAL;
		return ior;
	}

	/** An ORB whose servers listen on 127.0.0.1 only. */
	public static ORB loopbackOrb() {
		Properties props = new Properties();
		props.setProperty("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
		return ORB.init(new String[0], props);
	}

	public static void main(String[] args) throws Exception {
		ORB orb = loopbackOrb();
		Files.writeString(Path.of(args[1]), start(orb, Path.of(args[0])));
		System.out.println("RoleDirectory stand-in serving on 127.0.0.1; IOR written to " + args[1]);
		orb.run();
	}

	@Override
	public String name() {
		return name;
	}

	@Override
	public synchronized ComponentStates componentState() {
		return state;
	}

	@Override
	public synchronized boolean isAlive() {
		return state == ComponentStates.OPERATIONAL;
	}

	@Override
	public synchronized String createConnection(String uid, String password) throws UserRepositoryErrorEx {
		if (!password.equals(passwords.get(uid))) throw new UserRepositoryErrorEx("wrong uid or password for " + uid);
		String connectionId = UUID.randomUUID().toString();
		connections.put(connectionId, uid);
		return connectionId;
	}

	@Override
	public synchronized void releaseConnection(String connectionId) throws UserRepositoryErrorEx {
		user(connectionId);
		connections.remove(connectionId);
	}

	/** The uid behind an open connection. */
	private String user(String connectionId) throws UserRepositoryErrorEx {
		String uid = connections.get(connectionId);
		if (uid == null) throw new UserRepositoryErrorEx("no open connection " + connectionId);
		return uid;
	}

	@Override
	public synchronized UserRoleStruct[] getAllRoles(String connectionId) throws UserRepositoryErrorEx {
		user(connectionId);
		return structs(roles.keySet());
	}

	@Override
	public synchronized UserRoleStruct[] getExplicitUserRoles(String connectionId, String uid) throws UserRepositoryErrorEx {
		user(connectionId);
		return structs(assigned.getOrDefault(uid, Set.of()));
	}

	@Override
	public synchronized UserRoleStruct[] getAllUserRoles(String connectionId, String uid) throws UserRepositoryErrorEx {
		user(connectionId);
		return structs(all(uid));
	}

	/** The user's explicit roles and every role they include, each once. */
	private Set<String> all(String uid) {
		Set<String> all = new LinkedHashSet<>();
		Deque<String> pending = new ArrayDeque<>(assigned.getOrDefault(uid, Set.of()));
		while (!pending.isEmpty()) {
			String role = pending.pop();
			if (all.add(role)) pending.addAll(roles.getOrDefault(role, List.of()));
		}
		return all;
	}

	private static UserRoleStruct[] structs(Collection<String> names) {
		return names.stream().map(UserRoleStruct::new).toArray(UserRoleStruct[]::new);
	}

	@Override
	public synchronized void assignRole(String connectionId, String uid, UserRole role) throws UserRepositoryErrorEx,
			PermissionErrorEx, InvalidAttributeErrorEx, DuplicateObjectErrorEx, ObjectNotFoundErrorEx {
		if (!assigned.computeIfAbsent(checkAdministration(connectionId, uid, role), u -> new LinkedHashSet<>()).add(role.name))
			throw new DuplicateObjectErrorEx(uid + " already has role " + role.name);
	}

	@Override
	public synchronized void revokeRole(String connectionId, String uid, UserRole role) throws UserRepositoryErrorEx,
			PermissionErrorEx, InvalidAttributeErrorEx, ObjectNotFoundErrorEx {
		assigned.computeIfAbsent(checkAdministration(connectionId, uid, role), u -> new LinkedHashSet<>()).remove(role.name);
	}

	/** Checks that the connection's user may change uid's roles to the given role; returns uid. */
	private String checkAdministration(String connectionId, String uid, UserRole role) throws UserRepositoryErrorEx,
			PermissionErrorEx, InvalidAttributeErrorEx, ObjectNotFoundErrorEx {
		String caller = user(connectionId);
		if (!all(caller).contains(adminRole)) throw new PermissionErrorEx(caller + " does not hold " + adminRole);
		if (uid.isEmpty() || !roles.containsKey(role.name)) throw new InvalidAttributeErrorEx("uid '" + uid + "', role '" + role.name + "'");
		if (!passwords.containsKey(uid)) throw new ObjectNotFoundErrorEx("no user " + uid);
		return uid;
	}
}
