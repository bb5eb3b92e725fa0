/*
 * Reads a stringified object reference from a file, narrows it to a RoleDirectory, and prints the
 * component's name, state and liveness. It then opens a connection with the given uid and
 * password, lists every role, assigns ROLE to USER, and revokes it again, printing the user's
 * roles after each change. Every role call takes the connection id that createConnection returned,
 * and the connection is released at the end. A user exception prints its class name and exits with
 * status 1.
 */
import alma.userrepository.RoleDirectory;
import alma.userrepository.RoleDirectoryHelper;
import alma.userrepository.UserRole;
import alma.userrepository.UserRoleStruct;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;

/**
 * Example caller of the RoleDirectory stub: assigns a role to a user and revokes it again,
 * printing the user's roles along the way.
 * Usage: RoleDirectoryExample IOR_FILE UID PASSWORD USER ROLE
 */
public class RoleDirectoryExample {
	/** The names of alma.ACS.ComponentStates, by value. */
	private static final String[] STATES = { "NEW", "OPERATIONAL", "DEFUNCT" };

	public static void main(String[] args) throws Exception {
		ORB orb = ORB.init(new String[0], null);
		try {
			// trim drops the trailing newline a saved IOR file usually has, so string_to_object
			// gets the bare reference string.
			RoleDirectory directory = RoleDirectoryHelper.narrow(orb.string_to_object(Files.readString(Path.of(args[0])).trim()));
			// STATES is indexed by the enum's integer value, so OPERATIONAL (value 1) prints
			// "OPERATIONAL". A value above 2 would throw ArrayIndexOutOfBoundsException.
			System.out.println("component " + directory.name() + ", state " + STATES[directory.componentState().value()]
					+ ", alive " + directory.isAlive());
			// The returned connection id is the only credential that the later calls carry.
			String connection = directory.createConnection(args[1], args[2]);
			String user = args[3];
			UserRole role = new UserRole(args[4]);
			System.out.println("all roles: " + names(directory.getAllRoles(connection)));
			directory.assignRole(connection, user, role);
			System.out.println("assigned " + role.name + " to " + user);
			// Explicit roles are the ones assigned directly. The second list also includes every
			// role that those roles include.
			printRoles(directory, connection, user);
			directory.revokeRole(connection, user, role);
			System.out.println("revoked " + role.name + " from " + user);
			printRoles(directory, connection, user);
			// This is reached only when every call before it returned normally.
			directory.releaseConnection(connection);
		} catch (UserException e) {
			// Only the exception's class name is printed, not its message.
			System.out.println("failed: " + e.getClass().getSimpleName());
			System.exit(1);
		} finally {
			orb.destroy();
		}
	}

	private static void printRoles(RoleDirectory directory, String connection, String user) throws UserException {
		System.out.println("  explicit roles of " + user + ": " + names(directory.getExplicitUserRoles(connection, user)));
		System.out.println("  all roles of " + user + ":      " + names(directory.getAllUserRoles(connection, user)));
	}

	private static String names(UserRoleStruct[] roles) {
		// For example, two roles print as "[OPERATOR, GUEST]", and an empty array prints as "[]".
		return Arrays.stream(roles).map(role -> role.name).collect(Collectors.joining(", ", "[", "]"));
	}
}
